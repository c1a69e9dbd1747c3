/*
 * Configures a panel by queuing subscription messages for a set of devices, then one scene message
 * per key, and sending them one at a time. execute fills the queue, arms a single timeout sized by
 * the scene count and sends the head. performed removes the head and sends the next message
 * whenever a subscription status or an accepted vendor status arrives. A vendor reply saying the
 * id already exists re-queues that scene with a different attribute type, and any other
 * unrecognised back code aborts the run. The callback hears true once the queue empties, and false
 * on an abort or a timeout.
 */
package com.solrelin.wywl.wygateway.mesh.manager;

import android.os.Handler;
import android.text.TextUtils;

import com.telink.ble.mesh.core.message.MeshMessage;
import com.telink.ble.mesh.core.message.MeshSigModel;
import com.telink.ble.mesh.core.message.NotificationMessage;
import com.telink.ble.mesh.core.message.Statecode;
import com.telink.ble.mesh.core.message.config.ModelSubscriptionSetMessage;
import com.telink.ble.mesh.core.message.config.ModelSubscriptionStatusMessage;
import com.telink.ble.mesh.core.message.vendor.VendorStatusMessage;
import com.telink.ble.mesh.foundation.Event;
import com.telink.ble.mesh.foundation.EventListener;
import com.telink.ble.mesh.foundation.MeshService;
import com.telink.ble.mesh.foundation.event.StatusNotificationEvent;
import com.telink.ble.mesh.util.Arrays;
import com.solrelin.wywl.wygateway.mesh.MeshInfo;
import com.solrelin.wywl.wygateway.mesh.NodeInfo;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.mesh.json.KeyScene;
import com.solrelin.wywl.wygateway.mesh.manager.ipl.KeySceneResult;
import com.solrelin.wywl.wygateway.mesh.panelkey.KeySceneMessage;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.bean.PanelKeySceneBean;
import com.solrelin.wywl.wygateway.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 按键场景控制
 */
public class KeySceneManager implements EventListener<String> {

    private static final String TAG = "KeySetManager";
    private static KeySceneManager keySetManager;

    private MeshInfo mesh;
    private KeySceneResult actionResult;

    private MeshSigModel[] models = MeshSigModel.getDefaultSubList();
    /**
     * Shared send queue; the head is the message in flight and is removed only when a reply
     * arrives.
     */
    private List<MeshMessage> meshMessages = new ArrayList<>();
    private Handler delayHandler = new Handler();
    /**
     * Number of key scenes in the current run, used only to size the timeout.
     */
    private int sceneCount;

    public KeySceneManager() {
        TelinkMeshApplication.getInstance().addEventListener(ModelSubscriptionStatusMessage.class.getName(), this);
        TelinkMeshApplication.getInstance().addEventListener(VendorStatusMessage.class.getName(), this);
        // Registers once at construction and is never removed here; disconnect events reach
        // performed but fall to its final else and are ignored.
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_DISCONNECTED", this);
    }

    /**
     * 绑定一个按键场景消息
     */
    private void buildKeySceneMsg(KeyScene keySet) {
        // Each scene message is addressed to the scene's own dst.
        KeySceneMessage keySceneMessage = KeySceneMessage.getSimple(keySet.dst, 0, keySet, true, 0);
        meshMessages.add(keySceneMessage);
    }

    /**
     * 绑定一个组的消息
     */
    private MeshMessage buildSubGroupMessage(int dst, int type, int groupAdr, int modeId) {
        // isResponse is false only for model 529.
        boolean isResponse = !(modeId == 529);
        // The node address is used as both the destination and the element address, so the
        // subscription targets the node's primary element.
        ModelSubscriptionSetMessage subscriptionSetMessage = ModelSubscriptionSetMessage.getSimple(
                dst,
                type,
                dst,
                groupAdr,
                modeId, isResponse);

        return subscriptionSetMessage;
    }

    /**
     * 绑定一个设备的所有组的消息
     */
    private void buildSubMessages(boolean isAdd, String macStr, int groupAdr) {
        if (!TextUtils.isEmpty(macStr)) {
            // The regex inserts a colon after every two characters except the last pair, so
            // "A1B2C3" becomes "A1:B2:C3".
            NodeInfo deviceInfo = mesh.getDeviceByMecAddress(macStr.replaceAll(".{2}(?=.)", "$0:"));
            // Empty strings and unknown MACs add no message, so the queue can be shorter than the
            // MAC list.
            if (deviceInfo != null) {
                MeshMessage subGroupMessage = buildSubGroupMessage(deviceInfo.meshAddress,
                        isAdd ? 0 : 1,
                        groupAdr,
                        models[1].modelId);

                meshMessages.add(subGroupMessage);
            }
        }
    }

    public static synchronized KeySceneManager getInstance() {
        if (keySetManager == null) {
            keySetManager = new KeySceneManager();
        }
        return keySetManager;
    }

    /**
     * 绑定按键场景
     */
    private void keyScene(List<KeyScene> keySets) {
        for (KeyScene keySet : keySets) {
            buildKeySceneMsg(keySet);
        }
    }

    /**
     * 发送消息
     */
    private void sendMessages() {
        // Sends only the head; the rest of the queue waits until performed sees a reply.
        if (meshMessages.size() > 0) {
            MeshMessage meshMessage = meshMessages.get(0);
            MeshService.getInstance().sendMeshMessage(meshMessage);
        } else {
            sendSetKeyComplete();
        }
    }

    /**
     * 下一个消息
     */
    private void sendNext() {
        if (meshMessages.size() > 0) {
            // The head is removed only here, so each handled reply consumes exactly one queued
            // message.
            meshMessages.remove(0);
        } else {
            // With an empty queue there is nothing to advance, and completion is not reported a
            // second time.
            return;
        }
        sendMessages();
    }

    /**
     * 所有操作完成
     */
    private void sendSetKeyComplete() {
        // Cancels the run's timeout so a late timer cannot report failure after success.
        delayHandler.removeCallbacksAndMessages(null);
        if (actionResult != null) {
            actionResult.onSetResult(null, true);
        }
    }

    /**
     * 设置失败或超时未回
     */
    private void sendSetKeyResult() {
        delayHandler.removeCallbacksAndMessages(null);
        // Emptying the queue stops further sends; later replies then hit the empty case in
        // sendNext.
        meshMessages.clear();
        if (actionResult != null) {
            actionResult.onSetResult(null, false);
        }
    }

    /**
     * 执行设置
     */
    public void execute(PanelKeySceneBean panelKeyBean) {
        // Clears anything left from a previous run. Subscription messages are queued first and
        // scene messages after them, so every scene goes out after all subscriptions.
        meshMessages.clear();
        sceneCount = panelKeyBean.getKeyScenes().size();
        // isSub chooses between an add (true) and a delete for the subscription messages.
        startAddGroup(panelKeyBean.isSub(), panelKeyBean.getMacStrs(), panelKeyBean.getGroupAdr());
        keyScene(panelKeyBean.getKeyScenes());
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendSetKeyResult();
            }
        }, 7 * sceneCount * 1000);
        sendMessages();
    }

    @Override
    public void performed(Event<String> event) {
        if (event.getType().equals(VendorStatusMessage.class.getName())) {
            NotificationMessage notificationMessage = ((StatusNotificationEvent) event).getNotificationMessage();
            VendorStatusMessage vendorMessage = new VendorStatusMessage();
            vendorMessage.parse(notificationMessage.getParams());
            byte[] backCode = vendorMessage.getBackCode();
            // Replies without a back code are ignored and do not advance the queue.
            if (backCode == null) {
                return;
            }
            // The id-exists reply sets the head scene's attrType to 0x0302 (770) and appends the
            // same message object, so after sendNext drops the head, that scene is sent again from
            // the end of the queue.
            if (Arrays.equals(backCode, VendorStatusMessage.idExistCode)) {
                if (meshMessages.size() <= 0) {
                    return;
                }
                KeySceneMessage keySceneMessage = (KeySceneMessage) meshMessages.get(0);
                // re-queue the scene with the alternate attribute type
                keySceneMessage.getAutoScene().attrType = Integer.parseInt("0302", 16);
                meshMessages.add(keySceneMessage);
            } else if (Arrays.equals(backCode, VendorStatusMessage.successCode)) {

            } else {
                // Any other back code reports failure and ends the run.
                sendSetKeyResult();
                return;
            }
        } else if (event.getType().equals(ModelSubscriptionStatusMessage.class.getName())) {
            StatusNotificationEvent statusEvent = (StatusNotificationEvent) event;
            ModelSubscriptionStatusMessage subscriptionStatusMessage = (ModelSubscriptionStatusMessage)
                    statusEvent.getNotificationMessage().getStatusMessage();
            // Subscription statuses are only logged; success and failure both advance the queue
            // through sendNext.
            Statecode statecode = Statecode.valueOf(subscriptionStatusMessage.getStatus());
            if (statecode != null) {
                LogUtils.e(statecode.info);
            }
        } else {
            // Any other event type, such as a disconnect, leaves the queue untouched.
            return;
        }
        // Reached for a success or id-exists vendor reply and for every subscription status.
        sendNext();
    }

    public void setActionResult(KeySceneResult actionResult) {
        this.actionResult = actionResult;
    }

    /**
     * 组绑定操作
     */
    public void startAddGroup(boolean isAdd, List<String> macStrs, int groupAdr) {
        // Loads the current mesh so buildSubMessages can resolve MACs to nodes.
        mesh = TelinkMeshApplication.getInstance().getMesh();
        if (macStrs.size() > 0) {
            for (int i = 0; i < macStrs.size(); i++) {
                buildSubMessages(isAdd, macStrs.get(i), groupAdr);
            }
        }
    }
}
