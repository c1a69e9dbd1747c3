/*
 * Lists the rooms of the home whose id is HomePageFragment.HOOMID, marks the room whose id came in
 * the Intent, and returns the tapped room's id and name to the caller. initData reads the current
 * roomId, sets up the empty/data view helper and the adapter, and requests the room list.
 * onSuccess reloads the adapter and switches between the empty and data views from the adapter's
 * count. onResume requests the list again only when a "refresheditor" flag is present in SPutils,
 * and removes it first so each flag triggers one reload.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.bean.MyRooms;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelper;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelperUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * des：选择房间
 */

public class SelectRoomsActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {

    /**
     * Last reply, kept only to read its room list.
     */
    private MyRooms myRooms;
    @BindView(R.id.lv_listview)
    ListView listView;
    private List<MyRooms.DataBean> mDatas = new ArrayList<>();
    private CommonAdapter<MyRooms.DataBean> adapter;
    private VaryViewHelper varyViewHelper;
    /**
     * Id of the room marked as current; convert compares every row against it.
     */
    private int roomId;
    private String roomName;

    @Override
    public void onSuccess(int what, Object success) {
        switch (what) {
            //获取我的房间列表
            case 10:
                myRooms = (MyRooms) success;
                // A null reply or null list leaves the previous rows in place, and the empty check
                // below then uses those rows.
                if (myRooms != null && myRooms.getData() != null) {
                    adapter.reloadListView(myRooms.getData(), true);
                }
                if (adapter.getCount() == 0) {
                    varyViewHelper.showEmptyView();
                } else {
                    varyViewHelper.showDataView();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onfailed(int what, String code) {
        // Any failure shows the empty view, whatever the request or error code.
        varyViewHelper.showEmptyView();
    }

    @Override
    public void showLoading() {
        showLoaddialog();
    }

    @Override
    public void hideLoading() {
        hideLoaddialog();
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }


    @Override
    protected void initView() {
        titleBar.titleMiddle.setText(UIUtils.getString(this, R.string.room_select));
        titleBar.titleRight.setText(UIUtils.getString(this, R.string.add_room));
        // The add-room title button is set up but hidden.
        titleBar.titleRight.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // Defaults to 0 when the caller sends no roomId; then a row is marked only if a room has
        // id 0.
        roomId = getIntent().getIntExtra("roomId", 0);
        // The helper swaps the list for an empty view, so it needs the list view bound before
        // initData runs.
        varyViewHelper = VaryViewHelperUtils.getDefaultViewHelper(this, listView, null);
        initAdapter();
        myPresenter.myrooms(HomePageFragment.HOOMID);
    }



    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(SPutils.get("refresheditor"))) {
            // The flag is removed before reloading, so a later resume without a new flag does not
            // request again.
            SPutils.remove("refresheditor");
            myPresenter.myrooms(HomePageFragment.HOOMID);
        }
    }

    /**
     * des:适配器
     */
    private void initAdapter() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击了某一项
                roomId = adapter.getItem(position).getId();

                roomName = adapter.getItem(position).getRoomName();
                adapter.notifyDataSetChanged();

                Intent intent = new Intent();
                intent.putExtra("roomId", roomId);
                intent.putExtra("roomName", roomName);
                // The result is set before finish so the caller receives roomId and roomName with
                // RESULT_OK.
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        adapter = new CommonAdapter<MyRooms.DataBean>(this, mDatas, R.layout.item_manageroom) {

            // Rebound on every convert call, so it only ever points at the most recent row's image
            // view.
            public ImageView ivNext;

            @Override
            public void convert(ViewHolder holder, MyRooms.DataBean dataBean, int position) {

                holder.setImageByUrl(R.id.iv_image, dataBean.getRoomImg());
                holder.setText(R.id.tv_name, dataBean.getRoomName());
                // The room count text in the shared item_manageroom layout is hidden on this
                // screen.
                holder.getView(R.id.tv_num).setVisibility(View.GONE);


                ivNext = (ImageView) holder.getView(R.id.iv_next);
                if (roomId == dataBean.getId()) {
                    // Binding the current room's row also refreshes roomName from the list, so it
                    // follows the server's latest name for that id.
                    roomName = dataBean.getRoomName();
                    ivNext.setVisibility(View.VISIBLE);
                    ivNext.setImageResource(R.mipmap.home_my_current);
                } else {
                    // Other rows hide the image, which also clears a mark left on a reused row
                    // view.
                    ivNext.setVisibility(View.GONE);
                }

            }
        };
        listView.setAdapter(adapter);


    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_activity_listview;
    }

    @Override
    protected void onChildClick2(View view) {
        super.onChildClick2(view);
        switch (view.getId()) {
            case R.id.title_right:
                //添加房间
                Intent intent = new Intent(this, EditorRoomIconActivity.class);
                // Opens the room icon editor with key 1.
                intent.putExtra("key", 1);
                UIUtils.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
