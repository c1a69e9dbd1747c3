/*
 * Turns incoming mesh status events into field updates on the NodeInfo objects held in the
 * application's MeshInfo, then reports a changed node through
 * TelinkMeshApplication.onNodeInfoStatusChanged. onOnlineStatusParser handles batches of
 * online-status records. onStatusNotificationParser resolves the sending node and branches on the
 * concrete status message type. The helpers onLumStatus, onHslStatus and onTempStatus write fields
 * and tell the caller whether to notify. Vendor messages from six key-panel product ids are
 * matched against linkage settings kept in the home page's device data, and a match starts a
 * remote scene through an HTTP call after a short vibration.
 */
package com.solrelin.wywl.wygateway.mesh.manager;

import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;

import com.telink.ble.mesh.core.message.MeshSigModel;
import com.telink.ble.mesh.core.message.NotificationMessage;
import com.telink.ble.mesh.core.message.StatusMessage;
import com.telink.ble.mesh.core.message.generic.LevelStatusMessage;
import com.telink.ble.mesh.core.message.generic.OnOffStatusMessage;
import com.telink.ble.mesh.core.message.lighting.CtlStatusMessage;
import com.telink.ble.mesh.core.message.lighting.CtlTemperatureStatusMessage;
import com.telink.ble.mesh.core.message.lighting.HslStatusMessage;
import com.telink.ble.mesh.core.message.lighting.LightnessStatusMessage;
import com.telink.ble.mesh.core.message.vendor.VendorStatusMessage;
import com.telink.ble.mesh.entity.OnlineStatusInfo;
import com.telink.ble.mesh.foundation.event.OnlineStatusEvent;
import com.telink.ble.mesh.foundation.event.StatusNotificationEvent;
import com.telink.ble.mesh.util.MeshLogger;
import com.solrelin.wywl.wygateway.bean.CommonBean;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.LnParamsBean;
import com.solrelin.wywl.wygateway.bean.mesh.KeyPanelDevBean;
import com.solrelin.wywl.wygateway.httpretrofit.MyCallback;
import com.solrelin.wywl.wygateway.httpretrofit.RetrofitManager;
import com.solrelin.wywl.wygateway.mesh.MeshInfo;
import com.solrelin.wywl.wygateway.mesh.NodeInfo;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.mesh.UnitConvert;
import com.solrelin.wywl.wygateway.mesh.switchpanel.SwitchPanelDevice;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.List;

public class MeshParser {
    //mesh状态解析
    private static final String TAG = "MeshMessageParser";
    private int rspMax;
    private boolean kickDirect;
    private long startTime;
    private long transTranTimes = 300;
    private static MeshParser deviceManager;
    private List<NodeInfo> mDevices;

    private static final String TAG_ALL_ON = "ALL_ON";
    private static final String TAG_ALL_OFF = "ALL_OFF";

    /**
     * Lazily creates the one shared parser; synchronized so that racing first calls share one
     * object.
     */
    public static synchronized MeshParser getInstance() {
        if (deviceManager == null) {
            deviceManager = new MeshParser();
        }
        return deviceManager;
    }

    /**
     * Derives on/off from brightness > 0. It stores lum only for positive brightness, so the last
     * nonzero brightness survives an off report. It always returns true, so every caller treats
     * the call as a change.
     */
    private boolean onLumStatus(NodeInfo lightInfo, int brightness) {
        int onOff = brightness > 0 ? 1 : 0;
        lightInfo.getOnOff();
        lightInfo.setOnOff(onOff);
        if (brightness > 0) {
            if (lightInfo.lum != brightness) {
                lightInfo.lum = (brightness);
            }
        }
        return true;
    }
    /**
     * Returns true when on/off or any of lightness, hue and saturation differs from the stored
     * value. For lightness ≤ 0 it returns true right after setting off and leaves the colour
     * fields as they were. For example, with stored on=1 and incoming lightness 0, onOff becomes 0
     * and the result is true.
     */
    private boolean onHslStatus(NodeInfo lightInfo, int lightness, int hue, int saturation) {
        boolean update = false;
        int onOff = lightness > 0 ? 1 : 0;
        if (lightInfo.getOnOff() != onOff) {
            update = true;
        }
        lightInfo.setOnOff(onOff);
        if (lightness <= 0) {
            return true;
        }
        if (lightInfo.lightness != lightness) {
            lightInfo.lightness = lightness;
            update = true;
        }
        if (lightInfo.hue != hue) {
            lightInfo.hue = hue;
            update = true;
        }
        if (lightInfo.saturation != saturation) {
            lightInfo.saturation = saturation;
            update = true;
        }
        return update;
    }

    /**
     * Reports a change only when the stored temp differs, so a repeated value causes no
     * notification.
     */
    private boolean onTempStatus(NodeInfo lightInfo, int temperature) {
        boolean update = false;
        if (lightInfo.temp != temperature) {
            lightInfo.temp = (temperature);
            update = true;
        }
        return update;
    }

    private void commandScene(String deviceNos, String adrr) {
        Vibrator vibrator = (Vibrator) UIUtils.getContext().getSystemService(UIUtils.getContext().VIBRATOR_SERVICE);
        // Vibrates for 100 ms as feedback before the request is sent.
        vibrator.vibrate(100);
        // Enqueues an asynchronous linkage request with the scene id and the action "invoke"; the
        // callbacks are empty, so the outcome is not acted on.
        RetrofitManager.getInstance().onlinelinkage(deviceNos, adrr).enqueue(new MyCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean model) {
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //开关面板按键页面的请求下来的联动数据
    private void parsePanelKey(NodeInfo node, byte[] mParams) {
        // Reads the device list held statically by HomePageFragment, so the linkage data comes
        // from whatever that page last loaded.
        List<DeviceDateBean> myHomeDeviceList = HomePageFragment.myHomeDevices.getData();
        //按键  联动数据的解析
        if (myHomeDeviceList.size() > 0) {
            for (int i = 0; i < myHomeDeviceList.size(); i++) {
                DeviceDateBean deviceDataModel = myHomeDeviceList.get(i);
                // Devices are matched on devNo against the MAC with colons removed;
                // AA:BB:CC:DD:EE:FF is compared as AABBCCDDEEFF.
                if (deviceDataModel.getDevNo().equals(node.macAddress.replace(":", ""))) {
                    String additionalData = deviceDataModel.getDevParams();
                    if (!TextUtils.isEmpty(additionalData)) {
                        // The last payload byte is taken as the pressed key's number. The loop
                        // stops at the first matching device that has non-empty parameters.
                        dealCommandWithParams(additionalData, mParams[mParams.length - 1]);
                        break;
                    }
                }
            }
        }
    }

    private void dealCommandWithParams(String params, byte address) {
        // Parses two layers: devParams JSON gives LnParamsBean, whose keyParams string is JSON
        // again for KeyPanelDevBean. A null result at either layer ends the method quietly.
        LnParamsBean lnParamsBean = JsonUtils.parseJsonToBean(params, LnParamsBean.class);
        if (lnParamsBean != null && !TextUtils.isEmpty(lnParamsBean.keyParams)) {
            KeyPanelDevBean keyPanelDevBean = JsonUtils.parseJsonToBean(lnParamsBean.keyParams, KeyPanelDevBean.class);
            if (keyPanelDevBean != null) {
                List<KeyPanelDevBean.MapBean> mapBeanList = keyPanelDevBean.getMap();
                if (mapBeanList.size() > 0)
                    for (KeyPanelDevBean.MapBean mapBean : mapBeanList) {
                        int actionType = mapBean.getActionType();
                        int order = mapBean.getOrder();
                        // Each map entry with actionType 1 whose order equals the key byte starts
                        // its scene, so several matching entries start several scenes. The byte is
                        // sign-extended, so key values above 127 compare as negatives.
                        if (actionType == 1 && order == address) {
                            commandScene(mapBean.sceneId + "", "invoke");
                        }

                    }
            }
        }
    }
    //布帘相关情景数据的解析
    private void vendorCurtainSceneParser(byte[] mParams, NodeInfo node) {
        if (mParams != null && mParams.length <= 0) {
        }
    }


    //设备在线状态的解析和状态值的修改
    public void onOnlineStatusParser(OnlineStatusEvent event) {
        // Nothing happens when the list is null or empty or no mesh is loaded.
        List<OnlineStatusInfo> onlineStatusInfoList = event.getOnlineStatusInfoList();
        MeshInfo mesh = TelinkMeshApplication.getInstance().getMesh();
        if (onlineStatusInfoList == null || mesh == null || 0 == onlineStatusInfoList.size())
            return;
        NodeInfo nodeInfo;
        //查询到了要实时改变标识
        NodeInfo changeNodeInfo = null;
        for (OnlineStatusInfo onlineStatusInfo : onlineStatusInfoList) {
            //解析出的数组长度小
            if (onlineStatusInfo.status == null || onlineStatusInfo.status.length < 3)
                break;
            // Records for addresses not found in the mesh are skipped.
            if ((nodeInfo = mesh.getDeviceByMeshAddress(onlineStatusInfo.address)) == null)
                continue;
            int onoff;
            // A record whose sn is 0 stores -1 as on/off; otherwise status[0] gives off when zero
            // and on when nonzero.
            if (onlineStatusInfo.sn == 0) {
                onoff = -1;
            } else {
                onoff = onlineStatusInfo.status[0] == 0 ? 0 : 1;
            }

            if (nodeInfo.getOnOff() != onoff) {
                changeNodeInfo = nodeInfo;
            }
            nodeInfo.setOnOff(onoff);
            // status[0] is copied raw into lum and status[1] into temp; each differing field marks
            // the node as changed.
            if (nodeInfo.lum != onlineStatusInfo.status[0]) {
                nodeInfo.lum = onlineStatusInfo.status[0];
                changeNodeInfo = nodeInfo;
            }
            if (nodeInfo.temp != onlineStatusInfo.status[1]) {
                nodeInfo.temp = onlineStatusInfo.status[1];
                changeNodeInfo = nodeInfo;
            }
        }

        // Only the last changed node of the batch is reported; earlier nodes are updated but not
        // announced one by one.
        if (changeNodeInfo != null) {
            TelinkMeshApplication.getInstance().onNodeInfoStatusChanged(changeNodeInfo);
        }
    }

    //多节点同步返回的数据解析
    public void onStatusNotificationParser(StatusNotificationEvent event) {
        NotificationMessage notificationMessage = event.getNotificationMessage();
        MeshInfo mesh = TelinkMeshApplication.getInstance().getMesh();
        StatusMessage statusMessage = notificationMessage.getStatusMessage();
        if (statusMessage == null) {
            return;
        }
        // The node is found by the message source address; unknown sources and nodes without
        // composition data end processing before any state changes.
        NodeInfo node = mesh.getDeviceBySrc(notificationMessage.getSrc());//发送指令的地址
        NodeInfo changeNodeInfo = null;
        if (node == null) {
            MeshLogger.e("node is null");
            return;
        }
        if (node.compositionData == null) {
            MeshLogger.e("device compositionData is null");
            return;
        }
        // Runs for every resolved node before the type dispatch, whatever kind of status arrived.
        TelinkMeshApplication.getInstance().refreshTimePublish(node.meshAddress);//判断定时状态刷新
        if (notificationMessage.getStatusMessage() instanceof OnOffStatusMessage) {//开关灯状态
            int onOff;
            OnOffStatusMessage onOffStatusMessage = (OnOffStatusMessage) statusMessage;
            // A finished transition reports its target value; otherwise the present value is used.
            // The other branches use the same choice, except HSL.
            onOff = onOffStatusMessage.isComplete() ? onOffStatusMessage.getTargetOnOff() : onOffStatusMessage.getPresentOnOff();//发送指令后的最新亮灭状态
            List<SwitchPanelDevice> panelDeviceList = node.getOnOffEleStatus();
            List<Integer> switchPanelAddressList = node.getOnOffEleAdrList();
            // A node with no element address list returns here without any notification.
            if (switchPanelAddressList == null) return;
            int targetAddress = notificationMessage.getSrc();
            // A report from the node's primary address updates the node-level on/off.
            if (targetAddress == node.meshAddress) {
                node.setOnOff(onOff);
                changeNodeInfo = node;
            }
            // Position i in the element address list lines up with position i in panelDeviceList.
            // i+1 is passed on as the 1-based key number when a key turns off.
            for (int i = 0; i < switchPanelAddressList.size(); i++) {
                if (targetAddress == switchPanelAddressList.get(i)) {
                    MeshLogger.e("switchPanelAddress--:" + targetAddress + "--" + onOff);//(0=off 1=on)
                    // Only emptiness is checked, so panelDeviceList must have an entry at every
                    // index of the address list.
                    if (panelDeviceList.size() > 0) {
                        SwitchPanelDevice switchPanelDevice = panelDeviceList.get(i);
                        switchPanelDevice.setOnOffStatus((byte) onOff);
                        if (onOff == 0) {
                            MeshWebData.getInstance().setPanelLinkLight(node.macAddress.replace(":", ""), i + 1);//开关面板的灭灯联动
                        }
                        changeNodeInfo = node;
                    }
                }
            }

        } else if (notificationMessage.getStatusMessage() instanceof LevelStatusMessage) {
            LevelStatusMessage levelStatusMessage = (LevelStatusMessage) statusMessage;
            short level = levelStatusMessage.isComplete() ?
                    levelStatusMessage.getTargetLevel() :
                    levelStatusMessage.getPresentLevel();
            // The level is converted once with level2lum. Then every node is scanned, not only the
            // source node. A node whose lightness model element matches the source goes through
            // onLumStatus; otherwise, if its CTL temperature element matches, the same converted
            // value is stored as temp.
            int lumValue = UnitConvert.level2lum(level);
            int targetAddress = notificationMessage.getSrc();
            for (NodeInfo eachNodeInfo : mesh.nodes) {
                if (eachNodeInfo.compositionData == null)
                    continue;
                //白光
                if (eachNodeInfo.getTargetEleAdr(MeshSigModel.SIG_MD_LIGHTNESS_S.modelId) == targetAddress) {
                    boolean valid = onLumStatus(eachNodeInfo, lumValue);
                    if (valid) {
                        changeNodeInfo = eachNodeInfo;
                    }
                    //色温
                } else if (eachNodeInfo.getTargetEleAdr(MeshSigModel.SIG_MD_LIGHT_CTL_TEMP_S.modelId) == targetAddress) {
                    if (eachNodeInfo.temp != lumValue) {
                        eachNodeInfo.temp = lumValue;
                        changeNodeInfo = eachNodeInfo;
                    }
                }

            }
        } else if (notificationMessage.getStatusMessage() instanceof CtlStatusMessage) {
            CtlStatusMessage ctlStatusMessage = (CtlStatusMessage) statusMessage;
            MeshLogger.d("ctl : " + ctlStatusMessage.toString());
            int ctlLightness = ctlStatusMessage.isComplete() ? ctlStatusMessage.getTargetLightness() : ctlStatusMessage.getPresentLightness();
            // On/off is set here and then again inside onLumStatus from the converted value.
            int onOff = ctlLightness > 0 ? 1 : 0;
            node.setOnOff(onOff);
            if (onLumStatus(node, UnitConvert.lightness2lum(ctlLightness))) {
                changeNodeInfo = node;
            }
            // Temperature is converted back to the 0–100 scale with tempToTemp100, the inverse of
            // the conversion used when sending.
            if (onTempStatus(node, UnitConvert.tempToTemp100(ctlStatusMessage.isComplete() ? ctlStatusMessage.getTargetTemperature() : ctlStatusMessage.getPresentTemperature()))) {
                changeNodeInfo = node;
            }
        } else if (notificationMessage.getStatusMessage() instanceof LightnessStatusMessage) {
            LightnessStatusMessage lightnessStatusMessage = (LightnessStatusMessage) statusMessage;
            int lightness = lightnessStatusMessage.isComplete() ? lightnessStatusMessage.getTargetLightness() : lightnessStatusMessage.getPresentLightness();
            lightness = UnitConvert.lightness2lum(lightness);
            int onOff = lightness > 0 ? 1 : 0;
            node.setOnOff(onOff);
            // Like onLumStatus, a zero lightness leaves the last lum in place; this branch always
            // notifies.
            if (lightness > 0) {
                node.lum = (lightness);
            }
            changeNodeInfo = node;
        } else if (notificationMessage.getStatusMessage() instanceof HslStatusMessage) {
            HslStatusMessage hslStatusMessage = (HslStatusMessage) statusMessage;
            // HSL values are taken as reported, without picking target or present and without
            // scaling, and go into the raw 16-bit fields.
            int lightness = hslStatusMessage.getLightness();
            int hue = hslStatusMessage.getHue();
            int saturation = hslStatusMessage.getSaturation();
            if (onHslStatus(node, lightness, hue, saturation)) {
                changeNodeInfo = node;
            }
        } else if (notificationMessage.getStatusMessage() instanceof CtlTemperatureStatusMessage) {
            CtlTemperatureStatusMessage ctlTemperatureStatusMessage = (CtlTemperatureStatusMessage) statusMessage;
            int temperature = ctlTemperatureStatusMessage.isComplete() ? ctlTemperatureStatusMessage.getTargetTemperature() : ctlTemperatureStatusMessage.getPresentTemperature();
            temperature = UnitConvert.tempToTemp100(temperature);
            if (onTempStatus(node, temperature)) {
                changeNodeInfo = node;
            }
        } else if (notificationMessage.getStatusMessage() instanceof VendorStatusMessage) {
            if (node != null) {
                // Only these six product ids are parsed as key panels; other vendor status
                // messages change nothing.
                if(node.pid.equals("0310") || (node.pid.equals("0311")) || (node.pid.equals("0312")) || (node.pid.equals("0210")) || (node.pid.equals("0211")) || (node.pid.equals("0212"))) {
                    parsePanelKey(node, notificationMessage.getParams());
                }
            }
        }
        // At most one notification per event, for the node last marked as changed.
        if (changeNodeInfo != null) {
            TelinkMeshApplication.getInstance().onNodeInfoStatusChanged(changeNodeInfo);
        }
    }
}
