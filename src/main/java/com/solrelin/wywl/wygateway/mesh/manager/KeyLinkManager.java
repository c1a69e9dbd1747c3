/*
 * Subscribes panel key elements to one group address, or unsubscribes them, one node at a time.
 * mAddresses holds node addresses and mElements holds the matching element addresses, and both
 * lists are consumed together from the head. startAddGroup loads the lists and calls sendMessage,
 * which arms a 5 second timeout for each node and hands off to setNextModel to send subscription
 * messages model by model. performed steps the model index on each successful status and fails the
 * head node on any other status. When the queue empties, the callback receives both result lists.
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
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.mesh.manager.ipl.LinkOnOffResult;
import com.solrelin.wywl.wygateway.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加按键到组
 */
public class KeyLinkManager implements EventListener<String> {
    private static KeyLinkManager keyLinkManager;
    private static final String TAG = "keyLinkManager";
    private int opType; //0添加,1删除
    private int opGroupAdr;
    private List<Integer> mAddresses = new ArrayList<>();
    private List<Integer> mElements = new ArrayList<>();
    private List<Integer> failAdr = new ArrayList<>();
    private List<Integer> successAdr = new ArrayList<>();

    private MeshSigModel[] models = MeshSigModel.getLinkLightSubList();
    private int modelIndex = 0;
    private LinkOnOffResult actionResult;

    private Handler delayHandler = new Handler();

    public KeyLinkManager() {
        // Registers for subscription status and disconnect events at construction; sendSubComplete
        // detaches this listener and startAddGroup registers for status events again.
        TelinkMeshApplication.getInstance().addEventListener(ModelSubscriptionStatusMessage.class.getName(), this);
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_DISCONNECTED", this);
    }

    public static synchronized KeyLinkManager getInstance() {
        if (keyLinkManager == null) {
            keyLinkManager = new KeyLinkManager();
        }
        return keyLinkManager;
    }

    /**
     * 发送下一个消息
     */
    private void sendMessage() {
        if (mAddresses.size() > 0) {
            // Each node starts again from the first model.
            modelIndex = 0;
            delayHandler.removeCallbacksAndMessages(null);
            if (actionResult != null) {
                actionResult.onSubStart(mAddresses.get(0));
            }
            // After 5 seconds without finishing, the head node is failed and both queues advance
            // together.
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendSubResult(mAddresses.get(0), false);
                    if (mAddresses.size() > 0) {
                        mAddresses.remove(0);
                        // keep elements aligned with addresses
                        if (mElements.size() > 0) {
                            mElements.remove(0);
                        }
                    }
                    sendMessage();
                }
            }, 5 * 1000);
            setNextModel();
        } else {
            sendSubComplete();
        }
    }

    /**
     * 发送完所有结果
     */
    private void sendSubComplete() {
        delayHandler.removeCallbacksAndMessages(null);
        // Detaches this listener so that status messages arriving after the run cannot advance it.
        TelinkMeshApplication.getInstance().removeEventListener(this);
        if (actionResult != null) {
            actionResult.onCompleteAction(successAdr, failAdr);
        }
    }

    /**
     * 发送单个设备订阅结果
     */
    private void sendSubResult(Integer address, boolean result) {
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
        // Past the last model, the head node has succeeded and is dropped from both queues;
        // control then falls through to sendMessage for the next node.
        if (modelIndex > models.length - 1) {
            if (mAddresses.size() > 0) {
                sendSubResult(mAddresses.get(0), true);
                mAddresses.remove(0);
                mElements.remove(0);
            } else {
                sendSubComplete();
                return;
            }
        } else {
            if (mAddresses.size() > 0) {
                // isResponse is false only for model 529, so that message asks for no status
                // reply.
                boolean isResponse = !(models[modelIndex].modelId == 529);
                ModelSubscriptionSetMessage subscriptionSetMessage = ModelSubscriptionSetMessage.getSimple(
                        mAddresses.get(0),
                        opType,
                        mElements.get(0),
                        opGroupAdr,
                        models[modelIndex].modelId, isResponse);
                boolean isOk = MeshService.getInstance().sendMeshMessage(subscriptionSetMessage);
                if (!isOk) {
                    sendSubResult(mAddresses.get(0), false);
                    mAddresses.remove(0);
                    mElements.remove(0);
                    sendMessage();
                }
                // After a send, this returns and waits for performed or the timeout; skipping the
                // trailing sendMessage keeps the node from restarting at model 0.
                return;
            }
        }
        // Reached after a node succeeds, or when the queue is empty, where sendMessage reports
        // completion.
        sendMessage();
    }

    @Override
    public void performed(Event<String> event) {
        if (event.getType().equals(ModelSubscriptionStatusMessage.class.getName())) {
            StatusNotificationEvent statusEvent = (StatusNotificationEvent) event;
            ModelSubscriptionStatusMessage subscriptionStatusMessage = (ModelSubscriptionStatusMessage) statusEvent.getNotificationMessage().getStatusMessage();
            Statecode statecode = Statecode.valueOf(subscriptionStatusMessage.getStatus());
            if (statecode != null) {
                LogUtils.e(statecode.info);
            }
            // Any subscription status counts for the head node, whatever its source; a success
            // moves on to the next model.
            if (subscriptionStatusMessage.getStatus() == ConfigStatus.SUCCESS.code) {
                modelIndex++;
                setNextModel();
            } else {
                // A failure is applied only while a node is pending; it fails that node and moves
                // on.
                if (mAddresses.size() > 0) {
                    sendSubResult(mAddresses.get(0), false);
                    mAddresses.remove(0);
                    if (mElements.size() > 0) {
                        mElements.remove(0);
                    }
                    sendMessage();
                }
            }
        }
    }

    public void setActionResult(LinkOnOffResult actionResult) {
        this.actionResult = actionResult;
    }

    public void startAddGroup(boolean isAdd, List<Integer> macStrs, ArrayList<Integer> addressList, int groupAdr) {
        failAdr.clear();
        successAdr.clear();
        mAddresses.clear();
        mElements.clear();
        // 0 requests an add and 1 requests a delete.
        opType = isAdd ? 0 : 1;
        opGroupAdr = groupAdr;
        // The caller's lists become the queues and are emptied as nodes finish; macStrs holds node
        // addresses and addressList holds element addresses, paired by index.
        mAddresses = macStrs;
        mElements = addressList;
        TelinkMeshApplication.getInstance().addEventListener(ModelSubscriptionStatusMessage.class.getName(), this);
        sendMessage();
    }
}
