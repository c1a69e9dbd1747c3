/*
 * Subscribes a list of mesh devices to one group address, or unsubscribes them, one device at a
 * time. startAddGroup resets the results, registers for subscription status events and calls
 * sendMessage. sendMessage resolves the head MAC to a node, arms a 7 second timeout and hands off
 * to setNextModel, which sends one subscription message for each model the node has an element
 * for. performed advances setNextModel on each status from that node. Each device ends in the
 * success or fail list, and the callback receives both lists when the queue empties.
 */
package com.solrelin.wywl.wygateway.mesh.manager;

import android.os.Handler;

import com.telink.ble.mesh.core.message.MeshSigModel;
import com.telink.ble.mesh.core.message.Statecode;
import com.telink.ble.mesh.core.message.config.ConfigStatus;
import com.telink.ble.mesh.core.message.config.ModelSubscriptionSetMessage;
import com.telink.ble.mesh.core.message.config.ModelSubscriptionStatusMessage;
import com.telink.ble.mesh.foundation.Event;
import com.telink.ble.mesh.foundation.EventListener;
import com.telink.ble.mesh.foundation.MeshService;
import com.telink.ble.mesh.foundation.event.StatusNotificationEvent;
import com.solrelin.wywl.wygateway.mesh.MeshInfo;
import com.solrelin.wywl.wygateway.mesh.NodeInfo;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.mesh.manager.ipl.GroupActionResult;
import com.solrelin.wywl.wygateway.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加灯到组
 */
public class GroupManager implements EventListener<String> {
    private static GroupManager groupManager;
    private static final String TAG = GroupManager.class.getSimpleName();
    private int opType; //0添加，1删除

    private int opGroupAdr;
    /**
     * Queue of device MACs without separators; the head is the device in progress and is removed
     * once it succeeds, fails or times out.
     */
    private List<String> mAddresses = new ArrayList<>();
    private List<String> failAdr = new ArrayList<>();
    private List<String> successAdr = new ArrayList<>();

    private MeshSigModel[] models = MeshSigModel.getLinkLightSubList();
    /**
     * Position in models for the current device; sendMessage resets it to 0 for each new device.
     */
    private int modelIndex = 0;
    private MeshInfo mesh;
    /**
     * Mesh address of the current device; performed ignores status messages from any other source.
     */
    private int tempAddress;
    private NodeInfo deviceInfo;

    private GroupActionResult actionResult;
    private Handler delayHandler = new Handler();

    public GroupManager() {
        // Only the disconnect event is registered here, and performed ignores that type; the
        // subscription status listener is added by startAddGroup for each run.
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_DISCONNECTED", this);
    }

    public static synchronized GroupManager getInstance() {
        if (groupManager == null) {
            groupManager = new GroupManager();
        }
        return groupManager;
    }

    /**
     * 发送下一个消息
     */
    private void sendMessage() {
        if (mAddresses.size() > 0) {
            modelIndex = 0;
            // The regex inserts a colon after every two characters except the last pair, so
            // "A1B2C3" becomes "A1:B2:C3" for the node lookup.
            deviceInfo = mesh.getDeviceByMecAddress(mAddresses.get(0).replaceAll(".{2}(?=.)", "$0:"));
            tempAddress = deviceInfo.meshAddress;
            // Clears the previous device's timeout before arming a new one, so at most one timer
            // is pending.
            delayHandler.removeCallbacksAndMessages(null);
            if (actionResult != null) {
                actionResult.onSubStart(mAddresses.get(0));
            }
            // If the device has not finished within 7 seconds, it is recorded as failed and the
            // queue moves on to the next MAC.
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendSubResult(mAddresses.get(0), false);
                    if (mAddresses.size() > 0) {
                        mAddresses.remove(0);
                        sendMessage();
                    } else {
                        sendSubComplete();
                    }
                }
            }, 7 * 1000);
            setNextModel();
        } else {
            sendSubComplete();
        }
    }

    /**
     * 发送完所有结果
     */
    private void sendSubComplete() {
        // Cancels the pending timeout so it cannot fire after the run has ended.
        delayHandler.removeCallbacksAndMessages(null);
        // Detaches this listener so later status messages cannot drive a finished run;
        // startAddGroup registers it again for the next run.
        TelinkMeshApplication.getInstance().removeEventListener(this);
        if (actionResult != null) {
            actionResult.onCompleteAction(successAdr, failAdr);
        }
    }

    /**
     * 发送单个设备订阅结果
     */
    private void sendSubResult(String address, boolean result) {
        // Results are recorded only while a callback is set, so without one both lists stay empty.
        if (actionResult != null) {
            if (result) {
                successAdr.add(address);
            } else {
                failAdr.add(address);
            }
            actionResult.onSubResult(address, result);
        }
    }

    private void setNextModel() {
        // Every model has been handled for this device, so it counts as a success and the next
        // device starts.
        if (modelIndex > models.length - 1) {
            if (mAddresses.size() > 0) {
                sendSubResult(mAddresses.get(0), true);
                mAddresses.remove(0);
                sendMessage();
            } else {
                sendSubComplete();
            }
        } else {
            int eleAdr = deviceInfo.getTargetEleAdr(models[modelIndex].modelId);
            // A value of -1 means the node has no element for this model, so the model is skipped
            // without sending anything.
            if (eleAdr == -1) {
                modelIndex++;
                setNextModel();
            } else {
                // Messages for model 529 request no status reply, so for that model the code
                // advances right after sending instead of waiting for performed.
                boolean isResponse = !(models[modelIndex].modelId == 529);
                ModelSubscriptionSetMessage subscriptionSetMessage = ModelSubscriptionSetMessage.getSimple(
                        tempAddress,
                        opType,
                        eleAdr,
                        opGroupAdr,
                        models[modelIndex].modelId, isResponse);
                boolean isOk = MeshService.getInstance().sendMeshMessage(subscriptionSetMessage);
                // If the service refuses a send, the whole device fails, not just this model.
                if (!isOk) {
                    sendSubResult(mAddresses.get(0), false);
                    mAddresses.remove(0);
                    sendMessage();
                } else if (!isResponse) {
                    modelIndex++;
                    setNextModel();
                }
            }
        }
    }

    @Override
    public void performed(Event<String> event) {
        if (event.getType().equals(ModelSubscriptionStatusMessage.class.getName())) {
            StatusNotificationEvent statusEvent = (StatusNotificationEvent) event;
            ModelSubscriptionStatusMessage subscriptionStatusMessage = (ModelSubscriptionStatusMessage) statusEvent.getNotificationMessage().getStatusMessage();
            // Status codes that have a Statecode entry are logged by their description before any
            // filtering.
            Statecode statecode = Statecode.valueOf(subscriptionStatusMessage.getStatus());
            if (statecode != null) {
                LogUtils.e(statecode.info);
            }
            // Drops statuses that arrive after the queue has emptied or that come from a node
            // other than the current one, so they cannot advance the wrong device.
            if (mAddresses.isEmpty() || statusEvent.getNotificationMessage().getSrc() != tempAddress) {
                return;
            }
            // A success moves to the next model; any other status fails the device and skips its
            // remaining models.
            if (subscriptionStatusMessage.getStatus() == ConfigStatus.SUCCESS.code) {
                modelIndex++;
                setNextModel();
            } else {
                sendSubResult(mAddresses.get(0), false);
                mAddresses.remove(0);
                sendMessage();
            }
        }
    }

    public void setActionResult(GroupActionResult actionResult) {
        this.actionResult = actionResult;
    }

    public void startAddGroup(boolean isAdd, List<String> macStrs, int groupAdr) {
        failAdr.clear();
        successAdr.clear();
        mAddresses.clear();
        // 0 requests an add and 1 requests a delete in each subscription message.
        opType = isAdd ? 0 : 1;
        opGroupAdr = groupAdr;
        // The caller's list becomes the queue itself and is emptied as devices finish.
        mAddresses = macStrs;
        mesh = TelinkMeshApplication.getInstance().getMesh();
        TelinkMeshApplication.getInstance().addEventListener(ModelSubscriptionStatusMessage.class.getName(), this);
        sendMessage();
    }
}
