/*
 * Shows one mesh pad device and lets the user edit, save, unlink and delete it. The device comes
 * in as JSON under the "data" extra. init parses it into device, and initView, initData, onResume
 * and the click handlers then read it. initData loads gateway details, and remove() later takes
 * the gateway id to delete from them. Name and room are edited in child screens whose results come
 * back through onActivityResult, and savePadInfo posts them. Deletion asks for confirmation,
 * unbinds the other nodes on the same gateway number, then deletes the gateway through removeSelf
 * and opens MainActivity.
 */
package com.solrelin.wywl.wygateway.module.mesh.prosetting;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telink.ble.mesh.foundation.Event;
import com.telink.ble.mesh.foundation.EventListener;
import com.telink.ble.mesh.foundation.event.MeshEvent;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.CommonBean;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.GatewayDetailBean;
import com.solrelin.wywl.wygateway.bean.HandlerMeshGatewayBean;
import com.solrelin.wywl.wygateway.bean.SeekDevices;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.httpretrofit.MyCallback;
import com.solrelin.wywl.wygateway.httpretrofit.PostBody;
import com.solrelin.wywl.wygateway.httpretrofit.RetrofitManager;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.module.main.MainActivity;
import com.solrelin.wywl.wygateway.module.pagehome.EditorRoomNameActivity;
import com.solrelin.wywl.wygateway.module.pagehome.SelectRoomsActivity;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.view.SignDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MeshPadSettingActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View, EventListener<String> {
    /**
     * Device shown on this screen. Icon and room results change it in place. savePadInfo sets the
     * new name on it and returns it as JSON.
     */
    protected DeviceDateBean device;
    /**
     * Request codes used to start the child screens and matched in onActivityResult. updatePadName
     * passes 130 directly, which is the same value as REQUEST_CODE_NAME.
     */
    public static final int REQUEST_CODE_NAME = 130;
    public static final int REQUEST_CODE_ICON = 131;
    public static final int REQUEST_CODE_ROOM = 132;
    private SignDialog signDialog;
    public static final String DATA_MESH_MAC = "data_mesh_mac";
    public static final String DATA_MESH_ADDRESS = "data_mesh_address";
    @BindView(R.id.meshSettingDelete)
    TextView meshSettingDelete;
    @BindView(R.id.meshSettingAddressContent)
    TextView meshSettingAddressContent;
    @BindView(R.id.meshSettingNameContent)
    TextView meshSettingNameContent;
    @BindView(R.id.meshSettingPositionContent)
    TextView meshSettingPositionContent;
    @BindView(R.id.meshSettingClassIcon)
    ImageView meshSettingClassIcon;
    @BindView(R.id.meshSettingNameTitle)
    TextView meshSettingNameTitle;
    @BindView(R.id.meshSettingPosition)
    TextView meshSettingPosition;
    @BindView(R.id.meshSettingAddressDevno)
    TextView meshSettingAddressDevno;
    @BindView(R.id.tv_copy)
    ImageView tvCopy;
    @BindView(R.id.tv_mesh_link)
    TextView tvMeshLink;
    @BindView(R.id.tv_gateway_links)
    TextView tvGateWayLinks;
    private Handler delayHandler;
    /**
     * Set by the gatewayDetail callback in initData. remove() reads getData().getId() from it as
     * the id of the gateway to delete.
     */
    private GatewayDetailBean mGatewayDetailBean;

    public MeshPadSettingActivity() {
        delayHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mesh_pad_setting;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the linked-device count is refreshed after
        // coming back from ApadListActivity. onSuccess handles the result when what is 20.
        myPresenter.seekdevices(HomePageFragment.HOOMID, device.getCategory(), device.getDevNo());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are applied, so a cancelled child screen changes nothing. A name
        // result only updates the text view; savePadInfo later reads the name from that view.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_NAME:
                    if (data != null) {
                        meshSettingNameContent.setText(data.getStringExtra("name"));
                    }
                    break;
                case REQUEST_CODE_ICON:
                    if (data != null) {
                        device.setIcon(data.getStringExtra("icon"));
                        // The icon and devTag stored here are the values savePadInfo sends with
                        // the save request.
                        device.setDevTag(data.getStringExtra("devTag"));
                        GlideImgManager.loadImage(this, device.getIcon(), meshSettingClassIcon);
                    }
                    break;
                case REQUEST_CODE_ROOM:
                    if (data != null) {
                        device.setRoomName(data.getStringExtra("roomName"));
                        // If the child returns no roomId extra, getIntExtra falls back to 0.
                        device.setRoomId(data.getIntExtra("roomId",0));
                        meshSettingPositionContent.setText(data.getStringExtra("roomName"));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);

        switch (v.getId()) {
            case R.id.title_right:
                savePadInfo();
                break;
            case R.id.meshSettingDelete:
                deletePad();
                break;
            case R.id.meshSettingNameTitle:
                updatePadName();
                break;
            case R.id.meshSettingPosition:
                //编辑位置
                if (device == null || !"yes".equals(device.getCanWrite())) {
                    UIUtils.showToast("该设备不能修改");
                    return;
                } else {
                    Intent intent = new Intent(this, SelectRoomsActivity.class);
                    intent.setClass(this, SelectRoomsActivity.class);
                    intent.putExtra("roomId", device.getRoomId());
                    UIUtils.startActivityForResult(intent, REQUEST_CODE_ROOM);
                }
                break;
            case R.id.tv_copy:
                copyDevNo();
                break;
            case R.id.tv_mesh_link:
                // Forwards the raw "data" JSON this activity received, not the possibly edited
                // device.
                Intent intent = new Intent(this, ApadListActivity.class);
                intent.putExtra("data", getIntent().getStringExtra("data"));
                startActivity(intent);
                break;
        }

    }


    /**
     * Returns with no message when the device is not writable. It needs a non-empty name text and
     * a non-empty icon before building the request map. The +"" conversions turn a null field into
     * the text "null"; for example, a roomId of 5 is sent as "5".
     */
    private void savePadInfo() {
        if (!"yes".equals(device.getCanWrite())) {
         return;
        }

        if (TextUtils.isEmpty(meshSettingNameContent.getText().toString())) {
            UIUtils.showToast(UIUtils.getString(this, R.string.please_inputname));
            return;
        }
        if (TextUtils.isEmpty(device.getIcon())) {
            UIUtils.showToast(UIUtils.getString(this, R.string.please_selectdeviceclass));
            return;
        }
        if (device == null) {
            UIUtils.showToast("保存失败");
            return;
        } else {
            showLoaddialog();
            String name = meshSettingNameContent.getText().toString();
            Map<String, String> map = new HashMap<>();
            map.put("devTag", device.getDevTag());
            map.put("devNo", device.getDevNo());
            map.put("id", device.getId() + "");
            map.put("devName", name);
            map.put("roomId", device.getRoomId() + "");
            map.put("roomName", device.getRoomName() + "");
            map.put("icon", device.getIcon() + "");
            map.put("homeId", device.getHomeId() + "");
            // The map is serialized to JSON and sent as the body of resetDevice.
            String json = JsonUtils.parseBeantojson(map);
            RetrofitManager.getInstance().resetDevice(PostBody.toBody(json)).enqueue(new MyCallback<Object>() {
                @Override
                public void onComplete() {
                    // Closes the loading dialog opened just before the request was queued.
                    hideLoaddialog();
                }

                @Override
                public void onFailure(int code, String errmsg) {
                    UIUtils.showToast("保存失败:" + errmsg);
                }

                @Override
                public void onSuccess(Object bean) {
                    UIUtils.showToast("保存成功");
                    // After a successful save, a device-update mesh event is dispatched through
                    // TelinkMeshApplication. The new name and the whole updated device JSON are
                    // then returned under "name" and "data" before the screen closes.
                    TelinkMeshApplication.getInstance().dispatchEvent(new MeshEvent(this, "com.telink.sig.mesh.EVENT_TYPE_DEVICE_UPDATE", null));
                    Intent intent = new Intent();
                    intent.putExtra("name", name);
                    device.setDevName(name);
                    String jsonDevice = JsonUtils.parseBeantojson(device);
                    intent.putExtra("data", jsonDevice);
                    setResult(RESULT_OK, intent);
                    finish();
                }

            });

        }


    }


    //编辑设备名称
    private void updatePadName() {
        // Non-writable devices ignore the tap. The current name and key 2 go to
        // EditorRoomNameActivity. Request code 130 makes onActivityResult copy the returned "name"
        // into meshSettingNameContent.
        if (!"yes".equals(device.getCanWrite())) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, EditorRoomNameActivity.class);
        intent.putExtra("name", meshSettingNameContent.getText().toString());
        intent.putExtra("key", 2);
        UIUtils.startActivityForResult(intent, 130);
    }


    private void deletePad() {
        // Any dialog already showing is dismissed before a new one is built, so repeated taps do
        // not stack dialogs.
        if (signDialog != null && signDialog.isShowing()) {
            signDialog.dismiss();
        }
        signDialog = new SignDialog.Builder(this)
                .setTitleText(UIUtils.getString(this, R.string.string_alarm))
                .setContentText(UIUtils.getString(MeshPadSettingActivity.this, R.string.confirm_deletedevice))
                .setLeftOnClick(v -> signDialog.dismiss())
                .setRightOnClick(v -> {
                    // The delete only goes ahead if the activity is not already finishing when the
                    // right button is pressed.
                    if (!isFinishing()) {
                        signDialog.dismiss();
                        remove();
                    }
                })
                .create();
        signDialog.show();

    }

    /**
     * Builds the gateway id from the fetched details. Any exception during that lookup, such as
     * details not loaded yet, is caught and leaves gatewayId null. A data id of 57 becomes "57".
     */
    private void remove() {
        String gatewayId = null;
        try {
            gatewayId = "" + mGatewayDetailBean.getData().getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no id, the error toast is shown and removeSelf returns at once on the empty id, so
        // no request is sent.
        if (TextUtils.isEmpty(gatewayId)) {
            UIUtils.showToast("删除失败");
            removeSelf(gatewayId);
            return;
        }


        // Iterates a copy of the home's device list taken from HomePageFragment.myHomeDevices, not
        // the list itself.
        List<DeviceDateBean> childDevices = new ArrayList<>(HomePageFragment.myHomeDevices.getData());
        if (childDevices.isEmpty() || device == null) {
            LogUtils.i("该家下没有子设备，无需先解除绑定");
            removeSelf(gatewayId);
            return;
        }
        HandlerMeshGatewayBean gatewayBean = new HandlerMeshGatewayBean();
        gatewayBean.setGatewayCategory(device.getCategory());
        String gatewayNo = device.getGatewayNo();
        gatewayBean.setGatewayNo(gatewayNo);

        List<HandlerMeshGatewayBean.NodesBean> nodeBean = new ArrayList<>();
        // Keeps only devices whose gatewayNo equals this pad's gatewayNo, and skips the pad
        // itself. For example, if three devices share gateway G and one of them is this pad, two
        // nodes are collected. Objects.equals makes a null gatewayNo match only null.
        for (DeviceDateBean teleBean : childDevices) {
            if (!Objects.equals(teleBean.getGatewayNo(), gatewayNo)) {
                continue;
            }
            if (Objects.equals(teleBean.getDevNo(), device.getDevNo())) {
                //跳过当前设备自身
                continue;
            }
            HandlerMeshGatewayBean.NodesBean nodesBean = new HandlerMeshGatewayBean.NodesBean();
            nodesBean.setMeshNodeCategory(teleBean.getCategory());
            nodesBean.setMeshNodeDevNo(teleBean.getDevNo());
            nodeBean.add(nodesBean);
        }
        // With no other nodes on the gateway, there is nothing to unbind, so the gateway is
        // deleted directly.
        if (nodeBean.isEmpty()) {
            LogUtils.i("该蓝牙网关下没有子设备，无需先解除绑定");
            removeSelf(gatewayId);
            return;
        }
        gatewayBean.setNodes(nodeBean);
        showLoaddialog();
        // An effectively final copy is needed because the anonymous callback below reads it.
        String finalGatewayId = gatewayId;
        // Sends the "unbind" action for the collected nodes under the current home id. Only a
        // successful reply goes on to delete the gateway; a failure shows the server message and
        // stops.
        RetrofitManager.getInstance().handlerMeshGateway(HomePageFragment.HOOMID, "unbind", PostBody.toBody(JsonUtils.parseBeantojson(gatewayBean))).enqueue(new MyCallback<CommonBean>() {
            @Override
            public void onComplete() {
                hideLoaddialog();
            }

            @Override
            public void onFailure(int code, String errmsg) {
                UIUtils.showToast(errmsg);
            }

            @Override
            public void onSuccess(CommonBean bean) {
                removeSelf(finalGatewayId);
            }
        });
    }

    /**
     * Deletes the gateway by id and returns at once if the id is empty. On success it dispatches a
     * remove-finished mesh event, shows a toast and starts MainActivity.
     */
    private void removeSelf(String gatewayId) {
        if (TextUtils.isEmpty(gatewayId)) {
            LogUtils.i("删除网关时，传了空的gatewayId");
            return;
        }
        showLoaddialog();
        RetrofitManager.getInstance().deletegateway(gatewayId).enqueue(new MyCallback<Object>() {
            @Override
            public void onComplete() {
                hideLoaddialog();
            }

            @Override
            public void onFailure(int code, String errmsg) {
                UIUtils.showToast(errmsg);
            }

            @Override
            public void onSuccess(Object bean) {
                TelinkMeshApplication.getInstance().dispatchEvent(new MeshEvent(this, "com.telink.sig.mesh.EVENT_TYPE_DEVICE_REMOVE_FINISH", null));
                UIUtils.showToast("删除成功");
                startActivity(new Intent(MeshPadSettingActivity.this, MainActivity.class));
            }

        });
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText(R.string.set);
        // Shows the gateway number in the address row and the device number in the devno row;
        // copyDevNo copies the devno row.
        meshSettingAddressContent.setText(device.getGatewayNo());
        meshSettingDelete.setOnClickListener(this);
        tvCopy.setOnClickListener(this);
        if (device != null) {
            meshSettingNameContent.setText(device.getDevName());
            meshSettingPositionContent.setText(device.getRoomName());
            meshSettingAddressDevno.setText(device.getDevNo());
            GlideImgManager.loadImage(this, device.getIcon(), meshSettingClassIcon);
            tvMeshLink.setOnClickListener(this);
            // The linked-devices text starts as the "no links" string and is replaced only when
            // onSuccess receives a non-empty list.
            tvGateWayLinks.setText(getString(R.string.string_no_links));
        }
        // Writable devices get click handlers on the name and position rows plus a visible Save
        // button in the title bar. Other devices hide the delete button and have the compound
        // drawables removed from both rows.
        if (device != null && "yes".equals(device.getCanWrite())) {
            findViewById(R.id.meshSettingNameTitle).setOnClickListener(this);
            findViewById(R.id.meshSettingPosition).setOnClickListener(this);
            titleBar.titleRight.setText(UIUtils.getString(this, R.string.save));
            titleBar.titleRight.setVisibility(View.VISIBLE);
            titleBar.titleRight.setOnClickListener(this);
        } else {
            meshSettingDelete.setVisibility(View.GONE);
            meshSettingNameTitle.setCompoundDrawables(null, null, null, null);
            meshSettingPosition.setCompoundDrawables(null, null, null, null);
        }
        // When device is null, the else branch above hid the delete button, and this line shows it
        // again.
        if (device == null) {
            meshSettingDelete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void init() {
        super.init();
        String data = getIntent().getStringExtra("data");
        // Parses the "data" extra into device, which every later lifecycle step reads.
        device = JsonUtils.parseJsonToBean(data, DeviceDateBean.class);
        LogUtils.e("设备数据=====" + data);

    }

    @Override
    protected void initData() {
        // Fetches gateway details for this device number under category "APAD", for use by
        // remove(). Failures are shown as a toast; mGatewayDetailBean stays null and deletion then
        // sends no request.
        RetrofitManager.getInstance().gatewayDetail("APAD", device.getDevNo()).enqueue(new MyCallback<GatewayDetailBean>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onFailure(int code, String errmsg) {
                UIUtils.showToast(errmsg);
            }

            @Override
            public void onSuccess(GatewayDetailBean gatewayDetailBean) {
                mGatewayDetailBean = gatewayDetailBean;
            }
        });
    }

    @Override
    public void onSuccess(int what, Object bean) {
        // what 20 is treated as a SeekDevices result. For example, 3 entries give "已关联3个设备". An
        // empty or missing list leaves the text set in initView.
        if (what == 20) {
            SeekDevices devices = (SeekDevices) bean;
            if (devices != null && devices.getData() != null && !devices.getData().isEmpty()) {
                tvGateWayLinks.setText("已关联" + devices.getData().size() + "个设备");
            }
        }
    }

    @Override
    public void onfailed(int code, String errmsg) {

    }

    @Override
    public void performed(Event<String> event) {
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public HomeDataPresenter initPresenter() {
        // The presenter is created with this activity as its view, and onResume uses it.
        return new HomeDataPresenter(this);
    }

    /**
     * 复制设备地址
     */
    private void copyDevNo() {
        //获取剪贴板管理器
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
// 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("Label", meshSettingAddressDevno.getText().toString());
// 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        UIUtils.showToast("已复制到粘贴板");
    }

}
