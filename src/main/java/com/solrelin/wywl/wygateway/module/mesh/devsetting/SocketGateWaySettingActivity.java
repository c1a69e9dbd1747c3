/*
 * Shows and edits the settings of one gateway device, whose JSON arrives in the launching intent's
 * "data" extra. init parses that JSON, initView fills the labels and enables editing only when
 * canWrite is "yes", and initData fetches the gateway detail that holds the id deletion needs.
 * Each onResume asks the presenter for linked devices, and onSuccess writes their count into the
 * links label. Name and room edits pass through child screens and come back in onActivityResult;
 * they reach the server only when the title-bar save posts the whole record. Deletion asks for
 * confirmation, unbinds any sub-devices that share the gateway number, then deletes the gateway
 * and opens the main screen.
 */
package com.solrelin.wywl.wygateway.module.mesh.devsetting;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.solrelin.wywl.wygateway.module.mesh.prosetting.ApadListActivity;
import com.solrelin.wywl.wygateway.module.pagehome.EditorRoomNameActivity;
import com.solrelin.wywl.wygateway.module.pagehome.EnergyStatisticsActivity;
import com.solrelin.wywl.wygateway.module.pagehome.OperationLogActivity;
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

/**
 * Acts as its own presenter view: the linked-device query answers through onSuccess, and the mesh
 * EventListener callback performed does nothing.
 */
public class SocketGateWaySettingActivity
        extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter>
        implements HomeDataContract.View, EventListener<String> {

    public static final String DATA_MESH_MAC = "data_mesh_mac";
    public static final String DATA_MESH_ADDRESS = "data_mesh_address";
    /**
     * Request codes that onActivityResult matches to tell which child screen returned; each value
     * must differ from the others.
     */
    public static final int REQUEST_CODE_NAME = 130;
    public static final int REQUEST_CODE_ICON = 131;
    public static final int REQUEST_CODE_ROOM = 132;

    /**
     * Parsed from the intent in init and read by almost every later step; icon and room results
     * are written into it, while a new name stays in the label until save copies it in.
     */
    protected DeviceDateBean device;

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
    @BindView(R.id.meshSettingContainer1)
    LinearLayout meshSettingContainer1;
    @BindView(R.id.meshSettingEnergyStatistics)
    TextView meshSettingEnergyStatistics;
    @BindView(R.id.meshSettingEnergyOperationRecords)
    TextView meshSettingEnergyOperationRecords;

    /**
     * Kept in a field so deletePad can dismiss a dialog that is still showing before it builds a
     * new one, and so the button lambdas can close it.
     */
    private SignDialog signDialog;

    /**
     * Copies the number as the label shows it, which initView set from device.getDevNo().
     */
    private void copyDevNo() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", meshSettingAddressDevno.getText().toString());
        clipboard.setPrimaryClip(clip);
        UIUtils.showToast("已复制到粘贴板");
    }

    /**
     * Set only when the initData request succeeds; until then, or after a failure, it stays null
     * and remove cannot read a gateway id from it.
     */
    private GatewayDetailBean mGatewayDetailBean;
    /**
     * Builds a fresh confirmation dialog; only its right button goes on to remove().
     */
    private void deletePad() {
        if (signDialog != null && signDialog.isShowing()) {
            signDialog.dismiss();
        }

        signDialog = new SignDialog.Builder(this)
                .setTitleText(
                        UIUtils.getString(this, R.string.string_alarm))
                .setContentText(
                        UIUtils.getString(this,
                                R.string.confirm_deletedevice))
                .setLeftOnClick(view -> signDialog.dismiss())
                .setRightOnClick(
                        view -> {
                            // The confirm click can arrive while the activity is finishing;
                            // returning here avoids starting the delete requests from a closing
                            // screen.
                            if (isFinishing()) return;
                            signDialog.dismiss();
                            remove();
                        }).create();
        signDialog.show();
    }

    private Handler delayHandler = new Handler(Looper.getMainLooper());

    // Sub-devices bound to this gateway are unbound first, then the gateway itself is deleted
    private void remove(){
        // Any exception while reading the id, such as the detail not yet loaded, is caught and
        // leaves gatewayId null, which the empty check below handles.
        String gatewayId = null;
        try {
            gatewayId = mGatewayDetailBean.getData().getId()+"";
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(TextUtils.isEmpty(gatewayId)){
            UIUtils.showToast("删除失败");
            removeSelf(gatewayId);
            return;
        }
        // Works on a copy of the shared home device list, so the loop below does not iterate the
        // static list directly.
        List<DeviceDateBean> allDevices = new ArrayList<>(HomePageFragment.myHomeDevices.getData());
        if(allDevices.isEmpty() || device == null){
            LogUtils.i("该家下没有子设备，无需先解除绑定");
            removeSelf(gatewayId);
            return;
        }
        // The unbind request names the gateway by category and number and lists the child nodes to
        // detach from it.
        HandlerMeshGatewayBean paramsBean = new HandlerMeshGatewayBean();
        paramsBean.setGatewayCategory(device.getCategory());
        String gatewayNo = device.getGatewayNo();
        paramsBean.setGatewayNo(gatewayNo);
        List<HandlerMeshGatewayBean.NodesBean> nodes = new ArrayList<>();
        // Example: with gatewayNo "G1" and devices (D0,G1) as this gateway, (D1,G1) and (D2,G2),
        // only D1 becomes a node; D2 has another gateway number.
        for(DeviceDateBean bean : allDevices){
            // Children are matched by gatewayNo. A gateway with a null gatewayNo has no children
            // to match.
            if(gatewayNo != null && Objects.equals(bean.getGatewayNo(),gatewayNo)){
                // The gateway itself carries the same gatewayNo, so it is skipped by devNo and
                // only real children are unbound.
                if(Objects.equals(bean.getDevNo(),device.getDevNo()))continue;
                HandlerMeshGatewayBean.NodesBean nodesBean = new HandlerMeshGatewayBean.NodesBean();
                nodesBean.setMeshNodeCategory(bean.getCategory());
                nodesBean.setMeshNodeDevNo(bean.getDevNo());
                nodes.add(nodesBean);
            }
        }
        // No children share the gateway number, so the unbind call is skipped and the gateway is
        // deleted directly.
        if(nodes.isEmpty()){
            LogUtils.i("该蓝牙网关下没有子设备，无需先解除绑定");
            removeSelf(gatewayId);
            return;
        }
        paramsBean.setNodes(nodes);
        showLoaddialog();
        // Copied into a local that is never reassigned, because the anonymous callback can only
        // capture effectively final variables.
        String finalGatewayId = gatewayId;
        // Delete runs only after unbind succeeds; on failure the server message is shown and the
        // gateway is left in place. The loading dialog closes in onComplete either way.
        RetrofitManager.getInstance().handlerMeshGateway(HomePageFragment.HOOMID, "unbind", PostBody.toBody(JsonUtils.parseBeantojson(paramsBean)))
                .enqueue(new MyCallback<CommonBean>() {
                    @Override
                    public void onComplete() {
                        hideLoaddialog();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        UIUtils.showToast(message);
                    }

                    @Override
                    public void onSuccess(CommonBean commonBean) {
                        removeSelf(finalGatewayId);
                    }
                });
    }
    /**
     * Deletes the gateway by id; it returns without any request when the id is empty.
     */
    private void removeSelf(String gatewayId){
        if(TextUtils.isEmpty(gatewayId)){
            LogUtils.i("删除网关时，传了空的gatewayId");
            return;
        }
        showLoaddialog();

        RetrofitManager.getInstance()
                .deletegateway(gatewayId)
                .enqueue(new MyCallback<Object>() {
                    @Override
                    public void onComplete() {
                        hideLoaddialog();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        UIUtils.showToast(message);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // Tells mesh listeners in the application that a device removal finished.
                        TelinkMeshApplication
                                .getInstance()
                                .dispatchEvent(new MeshEvent(
                                        this,
                                        "com.telink.sig.mesh.EVENT_TYPE_DEVICE_REMOVE_FINISH",
                                        null));
                        UIUtils.showToast("删除成功");
                        // Goes to the main screen after a successful delete; this activity does
                        // not call finish() here.
                        startActivity(new Intent(SocketGateWaySettingActivity.this, MainActivity.class));
                    }
                });
    }

    /**
     * Sends the full device record with the label's name. It returns silently when the device is
     * not writable and shows a toast when the name or icon is empty.
     */
    private void savePadInfo() {
        if (!"yes".equals(device.getCanWrite())) {
            return;
        }

        if (TextUtils.isEmpty(meshSettingNameContent.getText().toString())) {
            UIUtils.showToast(UIUtils.getString(this,
                    R.string.please_inputname));
            return;
        }

        if (TextUtils.isEmpty(device.getIcon())) {
            UIUtils.showToast(UIUtils.getString(this,
                    R.string.please_selectdeviceclass));
            return;
        }
        if(device == null){
            UIUtils.showToast("保存失败");
            return;
        }
        showLoaddialog();
        String devName = meshSettingNameContent.getText().toString();

        // Every value goes in as text; numeric fields such as id, roomId and homeId are turned
        // into strings by concatenation.
        Map<String, String> data = new HashMap<>();
        data.put("devTag", device.getDevTag());
        data.put("devNo", device.getDevNo());
        data.put("id",device.getId()+"");
        data.put("devName", devName);
        data.put("roomId", device.getRoomId() + "");
        data.put("roomName", device.getRoomName() + "");
        data.put("icon", device.getIcon() + "");
        data.put("homeId", device.getHomeId() + "");

        String params = JsonUtils.parseBeantojson(data);
        RetrofitManager
                .getInstance()
                .resetDevice(PostBody
                        .toBody(params))
                .enqueue(new MyCallback<Object>() {

                    @Override
                    public void onComplete() {
                        hideLoaddialog();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        UIUtils.showToast("保存成功");
                        TelinkMeshApplication
                                .getInstance()
                                .dispatchEvent(new MeshEvent(this,
                                        "com.telink.sig.mesh.EVENT_TYPE_DEVICE_UPDATE", null));
                        // The caller gets the new name and the updated device JSON back as an OK
                        // result.
                        Intent i = new Intent();
                        i.putExtra("name", devName);
                        // The name is set on device before it is serialised, so the returned JSON
                        // carries the edited name.
                        device.setDevName(devName);
                        i.putExtra("data", JsonUtils.parseBeantojson(device));
                        setResult(RESULT_OK, i);
                        finish();
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        UIUtils.showToast("保存失败:" + errorMsg);
                    }
                });
    }

    /**
     * Opens the name editor with the current label text; the edited name comes back under
     * REQUEST_CODE_NAME and only updates the label.
     */
    private void updatePadName() {
        if (!"yes".equals(device.getCanWrite())) {
            return;
        }
        Intent i = new Intent();
        i.setClass(this, EditorRoomNameActivity.class);
        i.putExtra("name", meshSettingNameContent.getText().toString());
        i.putExtra("key", 2);
        UIUtils.startActivityForResult(i, REQUEST_CODE_NAME);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mesh_pad_setting;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.title_right:
                savePadInfo();
                break;
            case R.id.meshSettingNameTitle:
                updatePadName();
                break;
            case R.id.meshSettingPosition: {
                // The device must be non-null and writable; otherwise a toast is shown and no room
                // picker opens.
                if (device == null || !"yes".equals(device.getCanWrite())) {
                    UIUtils.showToast("该设备不能修改");
                    break;
                }

                Intent i = new Intent(this, SelectRoomsActivity.class);
                i.setClass(SocketGateWaySettingActivity.this,
                        SelectRoomsActivity.class);
                i.putExtra("roomId", device.getRoomId());
                UIUtils.startActivityForResult(i, REQUEST_CODE_ROOM);
            }
            break;
            case R.id.meshSettingDelete:
                deletePad();

                break;
            case R.id.tv_copy:
                copyDevNo();
                break;
            case R.id.tv_mesh_link:
                Intent intent1 = new Intent(this, ApadListActivity.class);
                // Passes on the original device JSON from this activity's own intent, not the
                // locally edited device.
                intent1.putExtra("data",getIntent().getStringExtra("data"));
                startActivity(intent1);
                break;
            // Reachable only when the category is not GMLT, because initView registers these two
            // listeners only in that case.
            case R.id.meshSettingEnergyStatistics:
                intent = new Intent(this, EnergyStatisticsActivity.class);
                intent.putExtra("category", device.getCategory());
                intent.putExtra("devno", device.getDevNo());
                UIUtils.startActivity(intent);
                break;
            case R.id.meshSettingEnergyOperationRecords:
                intent = new Intent(this, OperationLogActivity.class);
                intent.putExtra("category", device.getCategory());
                intent.putExtra("devno", device.getDevNo());
                UIUtils.startActivity(intent);
                break;
        }
    }

    @Override
    public void init() {
        super.init();
        // Must run before initView, initData and onResume, which all dereference device.
        String data = getIntent().getStringExtra("data");
        device = JsonUtils.parseJsonToBean(data, DeviceDateBean.class);
        LogUtils.e("设备数据=====" + data);
    }

    @Override
    protected void initData() {
        // Requests the detail with category "APAD". Failures are ignored, so mGatewayDetailBean
        // stays null and a later delete finds no gateway id.
        RetrofitManager.getInstance().gatewayDetail("APAD", device.getDevNo()).enqueue(new MyCallback<GatewayDetailBean>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(int code, String message) {

            }

            @Override
            public void onSuccess(GatewayDetailBean gatewayDetailBean) {
                mGatewayDetailBean = gatewayDetailBean;
            }
        });

    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText(R.string.set);
        // The address label shows the gateway number, while meshSettingAddressDevno shows the
        // device number.
        meshSettingAddressContent.setText(device.getGatewayNo());
        meshSettingDelete.setOnClickListener(this);
        tvCopy.setOnClickListener(this);
        // GMLT devices hide the energy and operation-record section, and their click listeners are
        // never set.
        if (TextUtils.equals(device.getCategory(), "GMLT")) {
            meshSettingContainer1.setVisibility(View.GONE);
        } else {
            meshSettingContainer1.setVisibility(View.VISIBLE);
            meshSettingEnergyStatistics.setOnClickListener(this);
            meshSettingEnergyOperationRecords.setOnClickListener(this);
        }

        if (device != null) {
            meshSettingNameContent.setText(device.getDevName());
            meshSettingPositionContent.setText(device.getRoomName());
            meshSettingAddressDevno.setText(device.getDevNo());

            GlideImgManager.loadImage(this, device.getIcon(),
                    meshSettingClassIcon);
            tvMeshLink.setOnClickListener(this);
            // Starts as the no-links text; onSuccess replaces it once the presenter reports at
            // least one linked device.
            tvGateWayLinks.setText(getString(R.string.string_no_links));
        }

        // A writable device gets clickable name and room rows and a visible save button; otherwise
        // the delete button is hidden and the row drawables are cleared.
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
        // With no parsed device, the delete button stays visible even though the else branch above
        // hid it.
        if (device == null) {
            meshSettingDelete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, or results without data, leave the screen and device unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CODE_NAME:
                    meshSettingNameContent.setText(data.getStringExtra("name"));
                    break;
                case REQUEST_CODE_ICON:
                    device.setIcon(data.getStringExtra("icon"));
                    device.setDevTag(data.getStringExtra("devTag"));
                    GlideImgManager.loadImage(this, device.getIcon(),
                            meshSettingClassIcon);
                    break;
                case REQUEST_CODE_ROOM:
                    device.setRoomName(data.getStringExtra("roomName"));
                    // A missing roomId extra reads as 0.
                    device.setRoomId(data.getIntExtra("roomId", 0));
                    meshSettingPositionContent.setText(data
                            .getStringExtra("roomName"));
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSuccess(int model, Object o) {
        // Only results tagged 20 are handled and cast to SeekDevices; a null or empty list leaves
        // the links label as it was.
        if (model == 20) {
            SeekDevices devices = (SeekDevices) o;
            if (null != devices && devices.getData() != null && !devices.getData().isEmpty()) {
                tvGateWayLinks.setText("已关联" + devices.getData().size() + "个设备");
            }
        }
    }

    @Override
    public void onfailed(int code, String message) {
    }


    @Override
    public void performed(Event<String> event) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the linked-device count is fetched again each
        // time.
        myPresenter.seekdevices(HomePageFragment.HOOMID,
                device.getCategory(), device.getDevNo());
    }

    @Override
    public void showLoading() {
    }

}
