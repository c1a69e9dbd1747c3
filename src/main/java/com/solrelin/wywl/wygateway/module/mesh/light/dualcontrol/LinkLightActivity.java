/*
 * Finds which mesh lights follow one key of a panel and hands them on for linking. The key's mesh
 * address is worked out from the launch intent. A click then either passes an empty light list
 * straight to KeyViewModel, or checks the BLE connection and reconnects to the panel first if
 * another device is connected. A search sends an off message at once and queues on, off, on
 * through MessageDelay, then collects node status events for 20 seconds. Any online light reported
 * a second time counts as linked, and the collected lights are looked up in MeshWebData and passed
 * to KeyViewModel as JSON.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol;

import android.arch.lifecycle.ViewModelProvider;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.telink.ble.mesh.core.message.MeshMessage;
import com.telink.ble.mesh.foundation.Event;
import com.telink.ble.mesh.foundation.EventListener;
import com.telink.ble.mesh.foundation.MeshService;
import com.telink.ble.mesh.foundation.parameter.AutoConnectParameters;
import com.telink.ble.mesh.util.MeshLogger;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.LnParamsBean;
import com.solrelin.wywl.wygateway.mesh.NodeInfo;
import com.solrelin.wywl.wygateway.mesh.NodeStatusChangedEvent;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.mesh.devconfig.MeshProductUtils;
import com.solrelin.wywl.wygateway.mesh.manager.MeshCommand;
import com.solrelin.wywl.wygateway.mesh.manager.MeshWebData;
import com.solrelin.wywl.wygateway.mesh.utils.MessageDelay;
import com.solrelin.wywl.wygateway.module.mesh.light.BaseMeshActivity;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.viewmodel.KeyHttpViewModel;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.viewmodel.KeyViewModel;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.view.MeshLoadingDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 联动灯
 */
public class LinkLightActivity extends BaseMeshActivity implements EventListener<String> {
    private static final String TAG = LinkLightActivity.class.getSimpleName();

    @BindView(R.id.bt_smart_link)
    Button btSmartLink;
    @BindView(R.id.bt_select)
    Button btSelect;
    @BindView(R.id.tv_link_title)
    TextView tvLinkTitle;
    @BindView(R.id.string_link_light_tip)
    TextView tvLinkLightTip;

    private KeyViewModel keyViewModel;
    private KeyHttpViewModel keyHttpViewModel;
    private DeviceDateBean deviceDateBean;
    private NodeInfo node;
    private MeshLoadingDialog meshLoadingDialog;
    /**
     * firstNodes gets one entry per status report from an online light during a search, duplicates
     * included; secondNodes gets each light reported at least twice, once. Both are cleared when a
     * search starts.
     */
    private List<NodeInfo> firstNodes = new ArrayList<>();
    private List<NodeInfo> secondNodes = new ArrayList<>();
    private List<DeviceDateBean> mLights = new ArrayList<>();
    /**
     * Set when checkConnectDevice starts autoConnect; performed clears it on the panel node's
     * first online status and then schedules the delayed search.
     */
    private boolean isReConnect;
    /**
     * Key number from the "num" extra, default 0; it offsets keyAddress and is passed to
     * KeyViewModel.
     */
    private int num;

    //按键地址
    private int keyAddress;
    /**
     * Holds the 5 s post-reconnect delay and the 20 s search timeout; onDestroy drops both.
     */
    private Handler handler = new Handler();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_link_light;
    }

    /**
     * 所有灯搜索完成，组装数据
     */
    private void buildDataForLink() {
        // Cleared so that a repeated search does not append to the previous result.
        mLights.clear();
        //先获取所有联动灯的MAC
        for (int i = 0; i < secondNodes.size(); i++) {
            // Node MACs carry colons while MeshWebData is looked up by bare hex, e.g.
            // "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF".
            String macAddress = secondNodes.get(i).macAddress.replace(":", "");
            DeviceDateBean theDevice = MeshWebData.getInstance().getSingleDevice(macAddress);//找到相对应的数据
            mLights.add(theDevice);
        }
        // The found lights are serialised to JSON and sent together with the key number and the
        // panel bean.
        keyViewModel.step2SmartLinkLight(this, num, JsonUtils.parseBeantojson(mLights),deviceDateBean);
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.bt_smart_link:
                checkConnectDevice();
                break;
            case R.id.bt_select:
                // Selecting by hand skips the search and passes an empty string in place of the
                // light list.
                keyViewModel.step2SmartLinkLight(this, num,"",deviceDateBean);
                break;
        }
    }

    @Override
    public void init() {
        super.init();
        String data = getIntent().getStringExtra("data");
        num = getIntent().getIntExtra("num", 0);
        try {
            if (!TextUtils.isEmpty(data)) {//空判断
                deviceDateBean = JsonUtils.parseJsonToBean(data, DeviceDateBean.class);
                // devNo is stored without colons; the regex puts a colon after every pair except
                // the last, so "AABBCCDDEEFF" becomes "AA:BB:CC:DD:EE:FF", the form the mesh
                // lookup uses.
                node = TelinkMeshApplication.getInstance().getMesh().getDeviceByMecAddress(deviceDateBean.getDevNo().replaceAll(".{2}(?=.)", "$0:"));
                LnParamsBean paramsBean = JsonUtils.parseJsonToBean(deviceDateBean.getDevParams(), LnParamsBean.class);
                keyAddress = Integer.parseInt(paramsBean.getMeshid());//按键地址
                // meshid is the address of key 1 and each further key adds one: meshid 10 with num
                // 2 gives 11, while the default num 0 gives 9.
                keyAddress = keyAddress + num - 1;
                keyViewModel.InitializationData(deviceDateBean.getDevNo());
            }
        } catch (Exception e) {
            // Any failure here (empty JSON, non-numeric meshid) is only logged, so deviceDateBean,
            // node and keyAddress keep whatever was set before the failure.
            MeshLogger.e(TAG + e.getMessage());
        }
    }

    @Override
    protected void initData() {
        // Disconnect events are received but performed does nothing with them; node status events
        // drive both reconnect detection and the light search.
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_DISCONNECTED", this);
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED", this);
    }

    @Override
    protected void initView() {
        super.initView();
        //VM初始化
        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication());
        keyHttpViewModel = new ViewModelProvider(this, factory).get(KeyHttpViewModel.class);
        keyViewModel = new ViewModelProvider(this, factory).get(KeyViewModel.class);
        keyViewModel.setHttpLiveData(keyHttpViewModel);
        titleBar.titleMiddle.setText(getString(R.string.string_link_light));
        tvLinkTitle.setText(getString(R.string.string_panel_link_light));
        tvLinkLightTip.setText(getString(R.string.string_panel_link_light_tip));

        btSmartLink.setOnClickListener(this);
        btSelect.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from a screen launched here closes this one, whatever the result code.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending 5 s and 20 s runnables so they cannot touch the dialog or lists
        // after destroy.
        handler.removeCallbacksAndMessages(null);
        TelinkMeshApplication.getInstance().removeEventListener(this);
    }

    /**
     * app UI 构建
     */
    @Override
    public void refreshUi() {
    }

    /**
     * 检测设备是否连接，如果当前连接的就是该设备就直接搜索，否则就去连接设备
     */
    private void checkConnectDevice() {
        // An empty MAC means there is no proxy connection, so the search stops with a toast.
        String connectMac = MeshService.getInstance().getCurDeviceMac();//获取当前连接的设备
        if (TextUtils.isEmpty(connectMac)) {
            UIUtils.showToast("蓝牙未连接");
            return;
        }
        //如果当前连接的设备和已经配网的设备地址一样，就直接搜索
        String curMac = deviceDateBean.getDevNo();
        // The connected MAC has its colons removed so it compares with devNo's bare hex form.
        if (!connectMac.replace(":", "").equals(curMac)) {
            // The service is idled before autoConnect is pointed at the panel node's MAC; the
            // search then waits for performed to see the panel online.
            MeshService.getInstance().idle(true);//重新连接
            Set<String> outOfMeshDevices = new HashSet<>();
            outOfMeshDevices.add(node.macAddress);
            AutoConnectParameters connectParams = AutoConnectParameters.getDefault(outOfMeshDevices);
            MeshService.getInstance().autoConnect(connectParams);
            isReConnect = true;//准备重连....
            showSmartDialog(getString(R.string.string_smart_connect));
        } else {
            startSmartSearch();
        }
    }

    private void delaySmartSearch() {
        // Waits 5 s after the panel comes back online before searching; the connect dialog is
        // hidden and startSmartSearch shows it again with the matching title.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideSmartDialog();
                startSmartSearch();
            }
        }, 5 * 1000);
    }

    private void hideSmartDialog() {
        if (meshLoadingDialog != null) {
            meshLoadingDialog.dismiss();
        }
    }

    /**
     * 智能匹配Dialog
     */
    private void showSmartDialog(String title) {
        // One dialog instance serves both the connect and the matching phase; only its title
        // changes.
        if (meshLoadingDialog == null) {
            meshLoadingDialog = new MeshLoadingDialog(this);
        }
        meshLoadingDialog.setLoadingTitle(title);
        meshLoadingDialog.setCancelable(true);
        meshLoadingDialog.show();
    }

    /**
     * 先立即发送关灯，再依次延迟发送开、关、开，以找出联动灯
     */
    private void startOnOff() {
        // Only the off message goes out at once; on, off, on are handed to MessageDelay, so each
        // light bound to the key reports several status changes.
        ArrayList<MeshMessage> msgList = new ArrayList<>();
        MeshMessage onMsg = MeshCommand.getInstance().buildOnOff(keyAddress, 1);
        MeshMessage offMsg = MeshCommand.getInstance().buildOnOff(keyAddress, 0);
        msgList.add(onMsg);
        msgList.add(offMsg);
        msgList.add(onMsg);
        MeshService.getInstance().sendMeshMessage(offMsg);
        MessageDelay.getInstance().addMsgForLink(msgList);
    }

    private void startSmartSearch() {
        // An on/off state of -1 marks the panel node as offline or unknown, and in that case no
        // search is started.
        if (node.getOnOff() != -1) {//判断节点是否在线
            showSmartDialog(getString(R.string.string_smart_matching));
            // Clearing both lists ensures that only reports from this round are counted.
            firstNodes.clear();
            secondNodes.clear();
            startOnOff();//开灯关灯
            //延迟执行,找不到联控灯就提示
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideSmartDialog();
                    // The 20 s timeout is the only decision point; reports that arrive later still
                    // fill the lists but are used only by a later search.
                    if (secondNodes.size() > 0) {
                        buildDataForLink();
                    } else {
                        UIUtils.showToast("未找到联控灯...");
                    }
                }
            }, 5 * 4 * 1000);//20s
        } else {
            UIUtils.showToast("等待一会...");
        }
    }

    /**
     * 处理事件  -  接收开关灯时的节点状态变化
     */
    @Override
    public void performed(Event<String> event) {
        switch (event.getType()) {
            case "com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED"://监听灯
                NodeInfo data = ((NodeStatusChangedEvent) event).getNodeInfo();
                // This branch catches only the panel node coming online while a reconnect is
                // pending; that one event is not counted as a light report.
                if (data.meshAddress == node.meshAddress && data.getOnOff() != -1 && isReConnect) {//重连后按键节点在线
                    isReConnect = false;//重连完成
                    delaySmartSearch();//延迟开始搜索
                } else {
                    //先过滤出灯设备在线
                    if (MeshProductUtils.isLightWithPid(data.pid) && data.getOnOff() != -1) {
                        //只要是第二次出现的MAC就是联控设备
                        if (firstNodes.contains(data) && !secondNodes.contains(data)) {
                            // A light's second report puts it into secondNodes. For example, light
                            // A reports off (firstNodes only) and then on (added to secondNodes);
                            // its third and later reports add nothing here.
                            secondNodes.add(data);//添加到联控列表
                        }
                        // Added on every report, so firstNodes grows with each status event and is
                        // what the contains check above relies on.
                        firstNodes.add(data);
                        MeshLogger.e(secondNodes.size()+"查询到的数量");
                    }
                }
                break;
            case "com.telink.ble.mesh.EVENT_TYPE_DISCONNECTED":
                break;
        }
    }
}
