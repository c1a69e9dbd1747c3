/*
 * Shows a device name and image passed in as "devno", "devname" and "devimage" extras, lets the
 * user pick a room, and submits an add-remote-control request through HomeDataPresenter. The room
 * starts as HomePageFragment.DefaultRoomid. It changes only after a round trip through
 * SelectRoomsActivity, whose result onActivityResult stores in roomId and shows in tvDevroom. The
 * title bar's right button packs devNo, icon, name and roomId into a JSON map for
 * addInfraredevice. When apiId 139 succeeds, the screen opens InfraredStudyActivity with the
 * returned data, writes a "refresh" marker through SPutils and finishes.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.AddInfraredData;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class AddInfraredActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements
        HomeDataContract.View{

    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_devname)
    TextView tvDevname;
    @BindView(R.id.tv_devroom)
    TextView tvDevroom;
    @BindView(R.id.lt_devtype)
    LinearLayout ltDevtype;
    @BindView(R.id.lt_room)
    LinearLayout ltRoom;


    /**
     * Set to this activity in initView and used as the Glide context in initData and
     * onActivityResult.
     */
    private Context context;
    private String devimage;
    private String devname;
    private String devNo;
    /**
     * Zero means no room, and save refuses to send while it is zero. It is seeded from
     * HomePageFragment.DefaultRoomid and replaced by the picker's result.
     */
    private int roomId;
    /**
     * Request codes that onActivityResult matches to tell a room pick (132) from a device-type
     * pick (133).
     */
    private static final int REQUEST_CODE_ROOM = 132;
    private static final int REQUEST_CODE_DEVTYPE = 133;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_addinfrared;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        Intent intent=new Intent();
        switch (v.getId()) {
            case R.id.lt_devtype:
                break;
            case R.id.lt_room:
                intent.setClass(this,SelectRoomsActivity.class);
                // The current roomId goes along as an extra to the room picker.
                intent.putExtra("roomId",roomId);
                UIUtils.startActivityForResult(intent ,REQUEST_CODE_ROOM);
                break;
            case R.id.title_right:
                // With roomId still 0, because the default was 0 and nothing was picked, no
                // request is sent and only the location toast appears.
                if (roomId!=0){
                    // Every value is a String, with roomId turned into one by concatenation (room
                    // 5 becomes "5"), before JsonUtils serializes the map as the request body.
                    Map params=new HashMap();
                    params.put("devNo",devNo);
                    params.put("icon",devimage);
                    params.put("name",devname);
                    params.put("roomId",roomId+"");
                    myPresenter.addInfraredevice(JsonUtils.parseBeantojson(params));
                }else{
                    UIUtils.showToast("请选择设备位置");
                }
                break;
        }
    }

    @Override
    public void hideLoading() {
      hideLoaddialog();
    }

    @Override
    protected void initData() {
        roomId=HomePageFragment.DefaultRoomid;
        devNo=getIntent().getStringExtra("devno");
        devname=getIntent().getStringExtra("devname");
        devimage=getIntent().getStringExtra("devimage");
        tvDevname.setText(devname);
        tvDevroom.setText("默认");
        GlideImgManager.loadImage(context,devimage, ivImage);
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void initView() {
        context=this;
        titleBar.titleMiddle.setText("添加遥控器");
        titleBar.titleRight.setVisibility(View.VISIBLE);
        titleBar.titleRight.setText("保存");
        ViewUtils.setOnClickListeners(this,ltDevtype,ltRoom);

    }

    @Override
    public void onSuccess(int apiId, Object result) {
        // 139: add infrared device request
        if (apiId == 139){
            // This cast relies on the presenter delivering an AddInfraredData for this apiId.
            AddInfraredData data= (AddInfraredData) result;
            Intent intent=new Intent(this,InfraredStudyActivity.class);
            // Only the inner data payload is re-serialized to JSON and handed on under the "data"
            // extra.
            intent.putExtra("data",JsonUtils.parseBeantojson(data.getData()));
            UIUtils.startActivity(intent);
            // The marker is written before finish(), so it is already stored once this screen
            // closes.
            SPutils.put("refresh","refresh");
            finish();
        }

    }

    @Override
    public void onfailed(int apiId, String msg) {
        UIUtils.showToast(msg);
    }


    @Override
    public void showLoading() {
       showLoaddialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the previous room and name stay in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ROOM:
                    // A missing extra falls back to 0, which blocks save again until another room
                    // is picked.
                    roomId=data.getIntExtra("roomId",0);
                    tvDevroom.setText(data.getStringExtra("roomName"));
                    break;
                case REQUEST_CODE_DEVTYPE:
                    // A device-type result replaces both the fields sent on save and the views
                    // that show them.
                    devname= data.getStringExtra("devname");
                    devimage= data.getStringExtra("devimage");
                    tvDevname.setText(devname);
                    GlideImgManager.loadImage(context,devimage, ivImage);
                    break;
            }
        }
    }
}
