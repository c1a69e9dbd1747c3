/*
 * Shows the screen that follows creating a light group and lets the user rename the group, move it
 * to another room, or link it to a gateway. initData parses the group record from the launching
 * intent. Rename and room changes go through child activities, and their results come back in
 * onActivityResult, which updates that record and posts it to the server through updateWebData and
 * saveDeviceConfig. Linking picks the non-virtual APAD devices from HomePageFragment.myHomeDevices
 * and shows them in a bottom popup. Choosing an online one calls saveConfig, which on success
 * stores the gateway on the record, updates MeshWebData, dispatches a device-update event and
 * closes the screen.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.group;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.telink.ble.mesh.foundation.Event;
import com.telink.ble.mesh.foundation.EventListener;
import com.telink.ble.mesh.foundation.event.MeshEvent;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.bean.DeviceData;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.mesh.LinkGateWayBean;
import com.solrelin.wywl.wygateway.httpretrofit.MyCallback;
import com.solrelin.wywl.wygateway.httpretrofit.PostBody;
import com.solrelin.wywl.wygateway.httpretrofit.RetrofitManager;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.mesh.manager.MeshWebData;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.module.pagehome.EditorRoomNameActivity;
import com.solrelin.wywl.wygateway.module.pagehome.SelectRoomsActivity;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.view.CommonPopupWindow;
import com.solrelin.wywl.wygateway.view.SignDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CreateLightGroupSuccessActivity extends BaseActivity implements EventListener<String> {

    private static final String TAG = CreateLightGroupSuccessActivity.class.getSimpleName();
    /**
     * Group record parsed from the "group" extra in initData. Every later edit and network call
     * reads and writes this one object; updateDataUI and updateWebData check it for null before
     * use.
     */
    private DeviceDateBean updateLightGroupBean;

    @BindView(R.id.tv_group_light_name)
    TextView tvGroupName;
    @BindView(R.id.tv_room_name)
    TextView tvRoomName;
    @BindView(R.id.tv_group_devices)
    TextView tvGroupDevices;
    /**
     * Light count from the "lightNo" extra, 0 when the extra is absent; it is used only for the
     * device-count label.
     */
    private Integer lightNos;
    /**
     * Popup created on the first showSelectPopup call and reused afterwards; tvClose and tvCancle
     * are looked up from its view only at creation.
     */
    private CommonPopupWindow commonPopupWindow;
    private TextView tvCancle;
    private TextView tvClose;
    private SignDialog signDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_create_group_success;
    }

    @Override
    protected void onChildClick2(View view) {
        super.onChildClick2(view);
        switch (view.getId()) {
            case R.id.bt_light_group:
                //跳转创建网关
                createLinkGateWayDialog();
                break;
            case R.id.tv_group_light_name://修改灯组名称
                setGroupName();
                break;
            case R.id.tv_room_name://修改房间
                setRoomName();
                break;
        }
    }

    /**
     * Asks whether to link the group to a gateway now. The left button closes both the dialog and
     * the screen, and the right button goes on to gateway selection.
     */
    private void createLinkGateWayDialog() {
        signDialog = new SignDialog.Builder(this)
                .setTitleText(UIUtils.getString(this, R.string.string_link_gateway))
                .setLeftText(UIUtils.getString(this, R.string.string_not_link))
                .setRightText(UIUtils.getString(this, R.string.string_link_gateway))
                .setContentText(UIUtils.getString(this, R.string.string_link_grouptip))
                .setLeftOnClick(view -> {
                    //稍后关联网关
                    signDialog.dismiss();
                    finish();
                })
                .setRightOnClick(view -> {
                    // The click can arrive after the activity has started finishing, and returning
                    // here keeps a popup from opening on it.
                    if (isFinishing()) {
                        return;
                    }
                    createGateWayDialog();
                    signDialog.dismiss();
                }).create();
        signDialog.show();
    }

    /**
     * Narrows the home's cached device list to gateway candidates, meaning category "APAD" and not
     * virtual. When there are none, a toast is shown instead of the popup.
     */
    private void createGateWayDialog() {
        List<DeviceDateBean> deviceDateBeans = HomePageFragment.myHomeDevices.getData();
        List<DeviceDateBean> hostDevices = new ArrayList<>();
        for (DeviceDateBean bean : deviceDateBeans) {
            if (bean.getCategory().equals("APAD") && !bean.isVirtual()) {
                hostDevices.add(bean);
            }
        }
        //有网关时直接+号关联网关
        if (hostDevices.size() > 0) {
            //选择网关
            showSelectPopup(hostDevices);
        } else {
            UIUtils.showToast("没有可关联的设备");
        }
    }

    /**
     * Opens room selection with the current room id. The result returns as request 132 carrying
     * roomId and roomName extras.
     */
    private void setRoomName() {
        Intent intent = new Intent(this, SelectRoomsActivity.class);
        intent.putExtra("roomId", updateLightGroupBean.getRoomId());
        UIUtils.startActivityForResult(intent, 132);
    }


    /**
     * Opens the name editor prefilled with the current name and passes 10 as "key". The result
     * returns as request 130 carrying a name extra.
     */
    private void setGroupName() {
        Intent intent = new Intent(this, EditorRoomNameActivity.class);
        intent.putExtra("name", updateLightGroupBean.getDevName());
        intent.putExtra("key", 10);
        UIUtils.startActivityForResult(intent, 130);
    }

    @Override
    protected void initData() {
        String group = getIntent().getStringExtra("group");
        lightNos = getIntent().getIntExtra("lightNo", 0);
        updateLightGroupBean = JsonUtils.parseJsonToBean(group, DeviceDateBean.class);
        // Labels are filled only when the JSON parsed. Example: with lightNo 3, the
        // string_group_devices format receives 3 for its placeholder.
        if (updateLightGroupBean != null) {
            tvGroupName.setText(updateLightGroupBean.getDevName());
            tvRoomName.setText(updateLightGroupBean.getRoomName());
            String  devicenNum = String.format(getString(R.string.string_group_devices), lightNos);
            tvGroupDevices.setText(devicenNum);
        }
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText(R.string.string_create_success);
        //关联网关
        findViewById(R.id.bt_light_group).setOnClickListener(this);
        tvGroupName.setOnClickListener(this);
        tvRoomName.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results that carry data change the record. 130 replaces the name; 132 replaces
        // room name and id, with the id falling back to 0 when its extra is missing.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 130://修改名称的回调
                    updateLightGroupBean.setDevName(data.getStringExtra("name"));
                    break;
                case 132:
                    String roomName = data.getStringExtra("roomName");
                    int roomId = data.getIntExtra("roomId", 0);
                    updateLightGroupBean.setRoomName(roomName);
                    updateLightGroupBean.setRoomId(roomId);
                    break;

            }
        }
        // Runs for every result, including a cancel, so the labels are redrawn and the current
        // record is posted to the server each time.
        updateDataUI();
    }

    /**
     * Redraws the name and room labels from the record, then saves it remotely; the device-count
     * label is left as it is.
     */
    private void updateDataUI() {
        if (updateLightGroupBean != null) {
            tvGroupName.setText(updateLightGroupBean.getDevName());
            tvRoomName.setText(updateLightGroupBean.getRoomName());
            updateWebData();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void performed(Event<String> event) {

    }

    private void showSelectPopup(List<DeviceDateBean> devices
    ) {
        LogUtils.e("data==============" + JsonUtils.parseBeantojson(devices));
        if (commonPopupWindow == null) {
            commonPopupWindow = new CommonPopupWindow(this, R.layout.popup_listview);
            commonPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            tvClose = (TextView) commonPopupWindow.getMenuView().findViewById(R.id.tv_close);
            tvCancle = (TextView) commonPopupWindow.getMenuView().findViewById(R.id.tv_cancle);
        }
        // Only names go into the adapter's list. convert looks up the full bean in devices at the
        // same position, so the two lists must stay index-aligned.
        List<String> dataList = new ArrayList<>();

        tvClose.setText(UIUtils.getString(R.string.string_selecte_gateway));
        for (int i = 0; i < devices.size(); i++) {
            dataList.add(devices.get(i).getDevName());
        }
        // Listeners are set again on every call, replacing earlier ones, so they always capture
        // the current devices list.
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commonPopupWindow.dismiss();
            }
        });
        ListView listView = (ListView) commonPopupWindow.getMenuView().findViewById(R.id.lv_listview);
        listView.setAdapter(new CommonAdapter<String>(this, dataList, R.layout.popup_gateway_line) {
            private boolean isOnline;

            @Override
            public void convert(ViewHolder holder, String s, int position) {
                if (position >= 0) {
                    DeviceDateBean deviceDateBean = devices.get(position);
                    // A gateway counts as online when it has a device object whose connected value
                    // is non-zero. Offline rows show the tv_gateway_line marker and a grey name
                    // background instead of black.
                    isOnline = deviceDateBean.getDeviceObject() != null
                            && deviceDateBean.getDeviceObject().getConnected() != 0;
                    holder.setViewVisible(R.id.tv_gateway_line, isOnline ? View.INVISIBLE : View.VISIBLE);
                    holder.setText(R.id.tv_gatewayname, deviceDateBean.getDevName());
                    holder.setViewBg(R.id.tv_gatewayname, isOnline ? Color.BLACK : CreateLightGroupSuccessActivity.this.getResources().getColor(R.color.color_969899));
                }
            }


        });
        // Restores full opacity after the 0.6 dimming set when the popup opened, whether it was
        // closed by cancel or by an item pick.
        commonPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 在dismiss中恢复透明度
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (position < 0) {
                    return;
                }
                // The popup is dismissed before the online check, so picking an offline gateway
                // closes it and only shows a toast.
                commonPopupWindow.dismiss();
                //提交服务器
                if (devices.get(position).getDeviceObject() == null || devices.get(position).getDeviceObject().getConnected() == 0) {
                    UIUtils.showToast(getString(R.string.string_gateway_offline_tip));
                    return;
                }
                DeviceDateBean gateBean = devices.get(position);
                // Gateway fields are set in onSuccess of saveConfig, so only a confirmed link is
                // kept on the record.
                saveConfig(gateBean);
            }
        });
        // Shown at the bottom of the root view; the background stays dimmed to 0.6 until onDismiss
        // sets it back to 1.
        commonPopupWindow.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.6f);
    }

    /**
     * Builds a flat string map of the record for the resetDevice endpoint. Fields prefixed with ""
     * become strings, and a null among them becomes the text "null".
     */
    private void updateWebData() {
        if (updateLightGroupBean == null) {
            UIUtils.showToast("保存失败");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("devTag", updateLightGroupBean.getDevTag());
        params.put("devNo", updateLightGroupBean.getDevNo());
        params.put("id", "" + updateLightGroupBean.getId());
        params.put("devName", updateLightGroupBean.getDevName());
        params.put("roomId", "" + updateLightGroupBean.getRoomId());
        params.put("roomName", "" + updateLightGroupBean.getRoomName());
        params.put("icon", "" + updateLightGroupBean.getIcon());
        params.put("homeId", "" + updateLightGroupBean.getHomeId());
        params.put("gatewayNo", "" + updateLightGroupBean.getGatewayNo());
        params.put("gatewayCategory", "" + updateLightGroupBean.getGatewayCategory());
        String json = JsonUtils.parseBeantojson(params);
        saveDeviceConfig(json);
    }

    /**
     * Posts the JSON through RetrofitManager.resetDevice. On success, MeshWebData's copy is
     * updated and a device-update MeshEvent is dispatched so listeners can refresh. A failure only
     * shows a toast and leaves the local edits on the record.
     */
    public void saveDeviceConfig(String json) {
        RetrofitManager.getInstance()
                .resetDevice(PostBody.toBody(json))
                .enqueue(new MyCallback<Object>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onFailure(int code, String desciption) {
                        UIUtils.showToast("保存失败:" + desciption);
                    }

                    @Override
                    public void onSuccess(Object data) {

                        UIUtils.showToast("保存成功");
                        MeshWebData.getInstance().updateDevice(updateLightGroupBean);
                        // Inside the anonymous callback, this refers to the callback object, so
                        // that object becomes the event's source.
                        TelinkMeshApplication.getInstance().dispatchEvent(new MeshEvent(this, "com.telink.sig.mesh.EVENT_TYPE_DEVICE_UPDATE", null));
                    }
                });
    }


    /**
     * Sends a link request naming the gateway's category and number and a one-element device list
     * holding this group's devNo. Example: linking a group with devNo G1 to any gateway sends
     * DevNoList [G1].
     */
    private void saveConfig(DeviceDateBean gateBean) {
        LinkGateWayBean linkGateWayBean = new LinkGateWayBean();
        linkGateWayBean.GatewayCategory = gateBean.getCategory();
        linkGateWayBean.GatewayNo = gateBean.getDevNo();
        List<String> lightmacs = new ArrayList<>();
        lightmacs.add(0, updateLightGroupBean.getDevNo());
        String[] macs = lightmacs.toArray(new String[0]);
        linkGateWayBean.DevNoList = macs;
        String json = JsonUtils.parseBeantojson(linkGateWayBean);
        // Unlike saveDeviceConfig, this body is built directly with an explicit JSON UTF-8 media
        // type.
        MediaType jtype = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(jtype, json);
        RetrofitManager.getInstance().linkGateway(body)
                .enqueue(new MyCallback<DeviceData>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onFailure(int code, String desciption) {
                        UIUtils.showToast("保存失败:" + desciption);
                        hideLoaddialog();
                    }

                    @Override
                    public void onSuccess(DeviceData data) {
                        UIUtils.showToast("保存成功");
                        // The gateway is stored on the record only after the server accepts the
                        // link; the record is then propagated and the screen closes.
                        updateLightGroupBean.setGatewayCategory(gateBean.getCategory());
                        updateLightGroupBean.setGatewayNo(gateBean.getDevNo());
                        MeshWebData.getInstance().updateDevice(updateLightGroupBean);
                        TelinkMeshApplication.getInstance().dispatchEvent(new MeshEvent(this, "com.telink.sig.mesh.EVENT_TYPE_DEVICE_UPDATE", null));
                        finish();
                    }
                });
    }


}
