/*
 * Shows a grid of room types loaded by the presenter and highlights the type whose icon equals the
 * current icon. The "key" extra picks the mode. With 0, the default, a tap only moves the
 * highlight, and the title bar's complete button returns icon and category as RESULT_OK. With 1, a
 * tap opens AddRoomActivity with the chosen type and this screen finishes. The fetched type list
 * is also stored in SPutils as JSON.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.bean.RoomTypeBean;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EditorRoomIconActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View{
    @Override
    public void hideLoading() {
        hideLoaddialog();
    }
    @BindView(R.id.grid_view)
    GridView gridView;
    @BindView(R.id.tv_lefttitle)
    TextView tvLefttitle;

    private List<RoomTypeBean.DataBean> mDatas = new ArrayList<>(); //定义数据List
    private CommonAdapter<RoomTypeBean.DataBean> adapter;
    /**
     * Category of the highlighted type. convert sets it too when drawing the row that matches
     * icon, so an icon passed in as an extra gets its category once the grid is drawn.
     */
    private int category;
    private RoomTypeBean roomTypeBean;
    /**
     * Icon URL of the current choice. It starts as the "icon" extra and is compared by string
     * equality.
     */
    private String icon;
    /**
     * Mode from the "key" extra. Values other than 0 and 1 make taps do nothing.
     */
    private int key;


    private void initAdapter() {
        adapter = new CommonAdapter<RoomTypeBean.DataBean>(this,mDatas,R.layout.fragment_four_gridview_item){

            public ImageView imageview;

            @Override
            public void convert(ViewHolder holder, RoomTypeBean.DataBean item, int position) {
                TextView title = (TextView) holder.getView(R.id.home_four_title);
                holder.setText(R.id.home_four_title,item.getCategoryName());
                imageview = (ImageView) holder.getView(R.id.home_four_img);
                if(icon!=null&&icon.equals(item.getIcon())){
                    GlideImgManager.loadImage(EditorRoomIconActivity.this, item.getSelectedIcon(),imageview);
                    title.setTextColor(getResources().getColor(R.color.themcolor));
                    category=item.getCategory();
                }else{
                    GlideImgManager.loadImage(EditorRoomIconActivity.this, item.getIcon(),imageview);
                    title.setTextColor(getResources().getColor(R.color.black));
                }
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(key==0){
                    icon=adapter.getItem(position).getIcon();
                    category= adapter.getItem(position).getCategory();
                    adapter.notifyDataSetChanged();
                }else if(key==1){
                    icon=adapter.getItem(position).getIcon();
                    category= adapter.getItem(position).getCategory();
                    adapter.notifyDataSetChanged();
                    Intent intent =new Intent(EditorRoomIconActivity.this, AddRoomActivity.class);
                    // The cast requires RoomTypeBean.DataBean to be Serializable. The item is
                    // passed to AddRoomActivity as the "data" extra.
                    intent.putExtra("data",(Serializable)adapter.getItem(position));
                    UIUtils.startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_editorroomicon;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        // If no type matched or was tapped, the result carries the original icon and category 0,
        // the field's default.
        if(v.getId()==R.id.title_right){
            Intent intent = new Intent();
            intent.putExtra("icon",icon);
            intent.putExtra("category",category);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void initData() {
        initAdapter();
        // The grid stays empty until onSuccess delivers the room types.
        myPresenter.roomstypes();

    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void initView() {
        // Mode 0 is used when no "key" extra is given.
        key=getIntent().getIntExtra("key",0);
        icon=getIntent().getStringExtra("icon");

        // Mode 1 keeps the title bar's right button hidden, since a tap already moves on.
        if(key==1){
            titleBar.titleMiddle.setText(UIUtils.getString(this,R.string.makeroom));
            tvLefttitle.setText(UIUtils.getString(this, R.string.selectroompicture));
        }else {
            titleBar.titleMiddle.setText(UIUtils.getString(this, R.string.setroompicture));
            tvLefttitle.setText(UIUtils.getString(this, R.string.selectroompicture));
            titleBar.titleRight.setVisibility(View.VISIBLE);
            titleBar.titleRight.setText(UIUtils.getString(this, R.string.complete));
        }
    }
    @Override
    public void onSuccess(int requestCode, Object data) {
        // Every success is treated as the room-type list, whatever the request code.
        roomTypeBean=(RoomTypeBean)data;
        SPutils.put("roomtypebean",JsonUtils.parseBeantojson(roomTypeBean));
        adapter.reloadListView(roomTypeBean.getData(),true);
    }
    @Override
    public void onfailed(int requestCode, String message) {
    }
    @Override
    public void showLoading() {
        showLoaddialog();
    }
}
