/*
 * Shows one room passed in as JSON and lets the user rename it, change its picture, add devices,
 * swipe a device out of the list, delete the room, or save. Results from the name, icon and device
 * screens come back through onActivityResult and are written into dataBean, and haseditor is set
 * so that leaving asks for confirmation first. Saving copies dataBean into an EditorRoomBean
 * through JSON and passes it to the presenter. Presenter replies arrive in onSuccess keyed by
 * request code, which writes refresh flags to SPutils and usually finishes. The room whose id
 * equals HomePageFragment.DefaultRoomid cannot change its picture or be deleted, and its name row
 * is disabled.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.reflect.TypeToken;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.EditorRoomBean;
import com.solrelin.wywl.wygateway.bean.MyRooms;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.view.SignDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditorRoomActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View{
    @Override
    public void hideLoading() {
        hideLoaddialog();
    }
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.lt_name)
    LinearLayout ltName;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.lt_image)
    LinearLayout ltImage;
    @BindView(R.id.tv_addshebei)
    TextView tvAddshebei;
    @BindView(R.id.listView)
    SwipeMenuListView listView;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.iv_nextmoren)
    ImageView ivNextmoren;

    /**
     * Used by the delete-room and discard-edits dialogs, each of which stores a new instance here
     * before showing it. The swipe listener keeps its own separate field.
     */
    private SignDialog signDialog;
    /**
     * The room being edited, parsed from the "data" extra in initData. Every edit writes into it
     * and saving serializes it. It stays null when the extra is empty.
     */
    private MyRooms.DataBean dataBean;
    private CommonAdapter<MyRooms.DataBean.DevicesBean> adapter;
    /**
     * Row chosen in the swipe menu. It is kept in a field because the dialog's confirm callback
     * and onSuccess case 15 read it after the menu callback has returned.
     */
    private int REMOVEPOSITION;
    /**
     * Set by a confirmed row removal or by any RESULT_OK from a child screen. While it is true,
     * back shows the discard dialog instead of finishing.
     */
    private boolean haseditor = false;
    Context context;
    /**
     * Devices returned by the add-devices screen, after those already in the room have been
     * dropped.
     */
    List<MyRooms.DataBean.DevicesBean> newDevices=new ArrayList<MyRooms.DataBean.DevicesBean>();
    public List<MyRooms.DataBean.DevicesBean> mDatas = new ArrayList<>(); //定义数据List

    /**
     * Request codes that tell onActivityResult which child screen is returning. They only need to
     * differ from each other.
     */
    private int REQUEST_CODE_NAME = 0x7f;
    private int REQUEST_CODE_ICON = 0x80;
    private int REQUEST_CODE_DEVICE = 0x81;
    /**
     * Called first in initData, because the rest of initData reloads this adapter.
     */
    private void initAdapter() {
        listView.setCloseInterpolator(new DecelerateInterpolator());
        listView.setOpenInterpolator(new DecelerateInterpolator());
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            public SignDialog signDialog;

            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Only menu item 0 is handled, and it asks for confirmation before removing the
                // device.
                switch (index){
                    case 0:
                        REMOVEPOSITION = position;
                        signDialog = new SignDialog.Builder(EditorRoomActivity.this)
                                .setTitleText(UIUtils.getString(context, R.string.string_alarm))
                                .setContentText(UIUtils.getString(context,R.string.string_confirmdeletedevice))
                                .setLeftOnClick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        signDialog.dismiss();
                                    }
                                })
                                .setRightOnClick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        signDialog.dismiss();
                                        // The removal stays local. The server only sees it when
                                        // the user saves and resetrooms sends dataBean.
                                        adapter.removeListViewForOne(REMOVEPOSITION);
                                        dataBean.setDevices(mDatas);
                                        haseditor = true;
                                    }
                                }).create();
                        signDialog.show();
                        break;
                }
                return false;
            }
        });
        adapter = new CommonAdapter<MyRooms.DataBean.DevicesBean>(this,mDatas,R.layout.item_manageroom){
            @Override
            public void convert(ViewHolder holder, MyRooms.DataBean.DevicesBean devicesBean, int position) {
                holder.setImageByUrl(R.id.iv_image, devicesBean.getIcon());
                holder.setText(R.id.tv_name, devicesBean.getDevName());
                holder.getView(R.id.tv_num).setVisibility(View.GONE);
                holder.getView(R.id.iv_next).setVisibility(View.GONE);
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_editorroom;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        Intent intent;
        // Handles the four views registered in initView, plus the title bar's right button, which
        // is labelled save.
        switch (v.getId()){
            case R.id.lt_name:
                intent=new Intent(this,EditorRoomNameActivity.class);
                intent.putExtra("name",tvName.getText().toString());
                UIUtils.startActivityForResult(intent,REQUEST_CODE_NAME);
                break;
            case R.id.lt_image:
                // The default room keeps its picture, so a toast is shown and no screen is opened.
                if(dataBean.getId()==HomePageFragment.DefaultRoomid){
                    UIUtils.showToast(UIUtils.getString(context,R.string.defaultroom_cannotsetpicture));
                    return;
                }
                intent=new Intent(this,EditorRoomIconActivity.class);
                intent.putExtra("icon",dataBean.getRoomImg());
                UIUtils.startActivityForResult(intent,REQUEST_CODE_ICON);
                break;
            case R.id.tv_addshebei:
                intent = new Intent(EditorRoomActivity.this, AddDevicesActivity.class);
                UIUtils.startActivityForResult(intent, REQUEST_CODE_DEVICE);
                break;
            case R.id.tv_delete:
                if(dataBean.getId()==HomePageFragment.DefaultRoomid){
                    UIUtils.showToast(UIUtils.getString(context,R.string.defaultroom_cannotdelete));
                    return;
                }
                signDialog = new SignDialog.Builder(this)
                        .setTitleText(UIUtils.getString(this.context, R.string.string_alarm))
                        .setContentText(UIUtils.getString(this.context, R.string.deleteroom_canlostpeoplemessage))
                        .setLeftOnClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                signDialog.dismiss();
                            }
                        })
                        .setRightOnClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                signDialog.dismiss();
                                // The room id is sent as a string, for example 7 becomes "7".
                                myPresenter.deleteRoom(dataBean.getId()+"");
                            }
                        }).create();
                signDialog.show();
                break;
            case R.id.title_right:
                // Round-trips dataBean through JSON, so the request carries only the fields that
                // EditorRoomBean declares.
                EditorRoomBean editorRoomBean=JsonUtils.parseJsonToBean(JsonUtils.parseBeantojson(dataBean),EditorRoomBean.class);
                myPresenter.resetrooms(JsonUtils.parseBeantojson(editorRoomBean));
                break;
        }
    }
    @Override
    protected void initData() {
        initAdapter();
        String data=getIntent().getStringExtra("data");
        if(!TextUtils.isEmpty(data)){
            // A missing or empty extra leaves dataBean null, and the whole block below is skipped.
            dataBean=JsonUtils.parseJsonToBean(data,MyRooms.DataBean.class);
        }
        if(dataBean!=null){
            tvName.setText(dataBean.getRoomName());
            GlideImgManager.loadImage(this, dataBean.getRoomImg(), ivImage, R.mipmap.shebeino);
            // The format string receives the device count, so a room with 3 devices fills the
            // placeholder with 3.
            String content = String.format(UIUtils.getString(context, R.string.haveadddevices), dataBean.getDevices().size());
            tvNum.setText(content);
            adapter.reloadListView(dataBean.getDevices(),true);
            // For the default room, the arrow is hidden and the name row is disabled, so it does
            // not take taps.
            if(dataBean.getId()==HomePageFragment.DefaultRoomid){
                ivNextmoren.setVisibility(View.GONE);
                ltName.setEnabled(false);
            }
        }
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void initView() {
        // Later string lookups through UIUtils.getString read this context field.
        context = EditorRoomActivity.this;
        titleBar.titleMiddle.setText(UIUtils.getString(this, R.string.editor_room));
        titleBar.titleRight.setVisibility(View.VISIBLE);
        titleBar.titleRight.setText(UIUtils.getString(context,R.string.save));

        // Sends clicks on these four views to onChildClick2. The add-device view is hidden right
        // after, so it takes no taps.
        ViewUtils.setOnClickListeners(this,ltName,ltImage,tvAddshebei,tvDelete);
        tvAddshebei.setVisibility(View.GONE);

        // Uses the same rule as the hardware back key in onKeyDown.
        titleBar.titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(haseditor){
                    setBackMessage();
                }else{
                    finish();
                }
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful return marks the room as edited, even when the value came back unchanged.
        if(resultCode==Activity.RESULT_OK){
            haseditor=true;
            if(requestCode==REQUEST_CODE_NAME){
                dataBean.setRoomName(data.getStringExtra("name"));
                tvName.setText(data.getStringExtra("name"));
            }else if(requestCode==REQUEST_CODE_ICON){
                dataBean.setRoomImg(data.getStringExtra("icon"));
                // The category is 0 when the icon screen does not send one.
                dataBean.setCategory(data.getIntExtra("category",0));
                GlideImgManager.loadImage(this, data.getStringExtra("icon"), ivImage, R.mipmap.shebeino);
            }else if(requestCode==REQUEST_CODE_DEVICE){
                // Removes returned devices whose name matches a device already in the room.
                // Example: the room has A and B, and the screen returns A, C, B. At d=0, A matches
                // and is removed, and d-- makes the loop revisit index 0, which now holds C. C has
                // no match, then B matches and is removed, leaving only C.
                newDevices=JsonUtils.parseJsonToList(data.getStringExtra("json"),new TypeToken<List<MyRooms.DataBean.DevicesBean>>(){}.getType());
                // 去掉房间中已有的设备
                for(int d=0;d<newDevices.size();d++){
                    for(int p=0;p<dataBean.getDevices().size();p++){
                        if((dataBean.getDevices().get(p).getDevName().equals(newDevices.get(d).getDevName()))){
                            newDevices.remove(d);
                            d--;
                            break;
                        }
                    }
                }
                // Appended to dataBean's own list, so a later save includes these devices.
                dataBean.getDevices().addAll(newDevices);
                adapter.reloadListView(dataBean.getDevices(), true);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of back is handled here. Repeats and other keys go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0) {
            if(haseditor){
                setBackMessage();
            }else{
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks the user to confirm discarding edits. On confirm, it clears the select flag of every
     * device in the shared HomePageFragment.myHomeDevices list before finishing.
     */
    private void setBackMessage() {
        signDialog = new SignDialog.Builder(this)
                .setTitleText(UIUtils.getString(context, R.string.string_alarm))
                .setContentText(UIUtils.getString(context, R.string.confirm_giveupeditor))
                .setLeftOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        signDialog.dismiss();
                    }
                })
                .setRightOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        signDialog.dismiss();
                        // 取消所有设备的选中状态
                        for(int i=0;i<HomePageFragment.myHomeDevices.getData().size();i++){
                            DeviceDateBean bean= HomePageFragment.myHomeDevices.getData().get(i);
                            bean.setSelect(false);
                        }
                        finish();
                    }
                }).create();
        signDialog.show();
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        switch(requestCode){
            // Cases 16 and 14 set both refresh flags in SPutils and close the screen. Case 15 sets
            // only the editor flag and stays open.
            case 16:
                SPutils.put("refresh", "refresh");
                SPutils.put("refresheditor", "refresheditor");
                UIUtils.showToast(UIUtils.getString(context,R.string.string_setcomplete));
                finish();
                break;
            case 14:
                UIUtils.showToast(UIUtils.getString(context,R.string.string_deletecomplete));
                SPutils.put("refresh", "refresh");
                SPutils.put("refresheditor", "refresheditor");
                finish();
                break;
            case 15:
                UIUtils.showToast(UIUtils.getString(context,R.string.string_deletecomplete));
                // The row at REMOVEPOSITION is read before removeListViewForOne below, because
                // after removal that index points at a different row. The device is posted sticky
                // on EventBus, so subscribers that register later still receive it.
                DeviceDateBean bean= JsonUtils.parseJsonToBean(JsonUtils.parseBeantojson(adapter.getItem(REMOVEPOSITION)),DeviceDateBean.class);
                EventBus.getDefault().postSticky(bean);

                adapter.removeListViewForOne(REMOVEPOSITION);
                SPutils.put("refresheditor","refresheditor");
                break;
        }
    }
    @Override
    public void onfailed(int requestCode, String message) {
        UIUtils.showToast(message);
    }
    @Override
    public void showLoading() {
        showLoaddialog();
    }

}
