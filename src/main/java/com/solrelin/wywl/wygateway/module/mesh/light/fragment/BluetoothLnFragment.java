/*
 * Shows and toggles up to three on/off channels of one mesh switch panel, whose channels sit at
 * the consecutive element addresses mMeshAddress, mMeshAddress + 1 and mMeshAddress + 2. A tap
 * flips the cached state in mOnOff1..mOnOff3 and sends the command over Bluetooth mesh when that
 * link is online, or else through the activity's MQTT call when 4G is online; a linked group
 * address replaces the channel address when one exists. Status comes back through
 * node-status-changed events, registered in initData and removed in onDestroy, and through
 * deviceObject while 4G is online; both paths feed refreshUi, which redraws the channels. onResume
 * reloads the device params, which set the channel labels and, by category, how many channels are
 * visible. A long press opens key naming through KeyViewModel.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.fragment;

import android.arch.lifecycle.ViewModelProvider;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telink.ble.mesh.core.message.MeshMessage;
import com.telink.ble.mesh.foundation.Event;
import com.telink.ble.mesh.foundation.EventListener;
import com.telink.ble.mesh.util.MeshLogger;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.LnParamsBean;
import com.solrelin.wywl.wygateway.mesh.NodeInfo;
import com.solrelin.wywl.wygateway.mesh.NodeStatusChangedEvent;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.mesh.manager.MeshCommand;
import com.solrelin.wywl.wygateway.mesh.manager.MeshWebData;
import com.solrelin.wywl.wygateway.mesh.switchpanel.SwitchPanelDevice;
import com.solrelin.wywl.wygateway.mesh.utils.ClickDelayTimeUtils;
import com.solrelin.wywl.wygateway.mesh.utils.LeBluetooth;
import com.solrelin.wywl.wygateway.mesh.utils.MessageDelay;
import com.solrelin.wywl.wygateway.module.mesh.light.BaseMeshActivity;
import com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.viewmodel.KeyViewModel;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.view.EditDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BluetoothLnFragment extends BaseMeshFragment implements EventListener<String> {

    @BindView(R.id.lnAllOff)
    View lnAllOff;
    @BindView(R.id.lnAllOn)
    View lnAllOn;

    @BindView(R.id.ln1)
    ImageView ln1;
    @BindView(R.id.ln2)
    ImageView ln2;
    @BindView(R.id.ln3)
    ImageView ln3;

    @BindView(R.id.ln1Text)
    TextView ln1Text;
    @BindView(R.id.ln2Text)
    TextView ln2Text;
    @BindView(R.id.ln3Text)
    TextView ln3Text;

    /**
     * Cached on/off state of channels 1 to 3; only the value 1 is drawn as on, and a tap sends the
     * opposite of this value.
     */
    private byte mOnOff1;
    private byte mOnOff2;
    private byte mOnOff3;
    private LnParamsBean mLnParamsBean;
    private KeyViewModel keyViewModel;

    private EditDialog mEditDialog;

    /**
     * Starts empty and is replaced by the parsed params; the default labels are added only while
     * the list is still empty.
     */
    private List<String> switchNames = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bluetooth_ln;
    }

    @Override
    protected void initData() {
        super.initData();
        // This registration must be paired with removeEventListener in onDestroy, and the event
        // type must match the string that performed checks.
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED", this);
        if (isBluetoothOnline()) {
            // Queries all three element addresses whatever the category; the requests are queued
            // through MessageDelay rather than sent at once.
            MessageDelay.getInstance().addDatas(MeshCommand.getInstance().buildGetOnOff(mMeshAddress));
            MessageDelay.getInstance().addDatas(MeshCommand.getInstance().buildGetOnOff(mMeshAddress + 1));
            MessageDelay.getInstance().addDatas(MeshCommand.getInstance().buildGetOnOff(mMeshAddress + 2));
        }
        refreshUi();
    }

    @Override
    protected void initView() {
        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory
                .getInstance(getActivity().getApplication());
        keyViewModel = new ViewModelProvider(this, factory).get(KeyViewModel.class);
        // Loads the key data for this device number before the long-press handler calls
        // step2KeySetting.
        keyViewModel.InitializationData(deviceDate.getDevNo());

        ln1.setOnClickListener(this);
        ln2.setOnClickListener(this);
        ln3.setOnClickListener(this);
        lnAllOff.setOnClickListener(this);
        lnAllOn.setOnClickListener(this);

        // Draws the initial state from the fields, which default to 0 and so show off, before any
        // status arrives.
        refreshUI1();
        refreshUI2();
        refreshUI3();

        // Maps the pressed view to key index 1 to 3 together with its current label; any other id
        // returns false, so the long press is not consumed.
        View.OnLongClickListener onLongClickListener = view -> {
            int key = 0;
            String name = "";
            switch (view.getId()) {
                case R.id.ln1:
                    key = 1;
                    name = ln1Text.getText().toString();
                    break;
                case R.id.ln2:
                    key = 2;
                    name = ln2Text.getText().toString();
                    break;
                case R.id.ln3:
                    key = 3;
                    name = ln3Text.getText().toString();
                    break;
                default:
                    return false;
            }
            if (LeBluetooth.getInstance().isEnabled()) {
                keyViewModel.step2KeySetting(getActivity(), key, name);
            } else {
                activity.showBleEnableDialog();
            }
            return true;
        };
        ln1.setOnLongClickListener(onLongClickListener);
        ln2.setOnLongClickListener(onLongClickListener);
        ln3.setOnLongClickListener(onLongClickListener);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        int onOff = 0;
        int addr;
        int groupAddress;
        switch (view.getId()) {
            case R.id.lnAllOff:
                allOff();
                break;
            case R.id.lnAllOn:
                allOn();
                break;
            case R.id.ln1:
                if (mDeviceInfo == null) return;
                if (!ClickDelayTimeUtils.isFastClick()) return;
                // Toggle rule: 0 becomes 1 and any nonzero value becomes 0, so with mOnOff1 = 1
                // the value 0 is sent.
                onOff = (mOnOff1 == 0 ? 1 : 0);
                addr = mMeshAddress;
                // The link type 1 to 3 matches the channel; -1 means no link, and any other value
                // is a group address that receives the command instead.
                groupAddress = getGroupAddress(1);
                if (groupAddress != -1) {
                    addr = groupAddress;
                }
                // The cached state and the image change only when the send reports success, so a
                // failed send leaves the UI as it was.
                if (setOnOff(addr, (byte) onOff)) {
                    mOnOff1 = (byte) onOff;
                    refreshUI1();
                }
                break;
            case R.id.ln2:
                if (mDeviceInfo == null) return;
                if (!ClickDelayTimeUtils.isFastClick()) return;
                onOff = (mOnOff2 == 0 ? 1 : 0);
                addr = mMeshAddress + 1;
                groupAddress = getGroupAddress(2);
                if (groupAddress != -1) {
                    addr = groupAddress;
                }
                if (setOnOff(addr, (byte) onOff)) {
                    mOnOff2 = (byte) onOff;
                    refreshUI2();
                }

                break;
            case R.id.ln3:
                if (mDeviceInfo == null) return;
                if (!ClickDelayTimeUtils.isFastClick()) return;
                onOff = (mOnOff3 == 0 ? 1 : 0);
                addr = mMeshAddress + 2;
                groupAddress = getGroupAddress(3);
                if (groupAddress != -1) {
                    addr = groupAddress;
                }
                if (setOnOff(addr, (byte) onOff)) {
                    mOnOff3 = (byte) onOff;
                    refreshUI3();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Tries Bluetooth first and falls back to MQTT over 4G, where the address is mapped to a
     * switch name. For example, with mMeshAddress = 0x10, address 0x11 becomes "switch2", while a
     * group address matches no channel and returns false.
     */
    private boolean setOnOff(int address, byte onOff) {
        startTask();
        if (isBluetoothOnline() &&
                setOnOff(address, onOff, true)
        ) {
            return true;
        }
        BaseMeshActivity activity = (BaseMeshActivity) getActivity();
        if (is4gOnline() && activity != null) {
            String whichSwitch = "";
            if (address == mMeshAddress) {
                whichSwitch = "switch1";
            } else if (address == mMeshAddress + 1) {
                whichSwitch = "switch2";
            } else if (address == mMeshAddress + 2) {
                whichSwitch = "switch3";
            } else {
                return false;
            }
            activity.mqttSetSwitch(whichSwitch, onOff);
            return true;
        }
        return false;
    }

    /**
     * Returns the success flag from MeshCommand.setOnOff.
     */
    private boolean setOnOff(int address, byte onOff, boolean ack) {
        return MeshCommand.getInstance().setOnOff(address, onOff, false, 0);
    }

    private void allOff() {
        if (!ClickDelayTimeUtils.isFastClick()) return;
        if (mDeviceInfo == null) return;
        setOnOffMessage((byte) 0);
        // Redraws all three images as off, including any channel hidden for the category.
        switchOnOff(0);
    }


    private void allOn() {
        if (mDeviceInfo == null) return;
        if (!ClickDelayTimeUtils.isFastClick()) return;
        setOnOffMessage((byte) 1);
        switchOnOff(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TelinkMeshApplication.getInstance().removeEventListener(this);
        // Drops pending handler messages so that none of them runs after the fragment is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (deviceDate != null) {
            parsingLnParam();
        }
    }

    private void parsingLnParam() {
        // Reloads deviceDate from the MeshWebData cache; if parsing fails, the error is logged and
        // the previous switchNames are kept.
        deviceDate = MeshWebData.getInstance().getSingleDevice(deviceDate.getDevNo());
        try {
            mLnParamsBean = JsonUtils.parseJsonToBean(deviceDate.getDevParams(), LnParamsBean.class);
            switchNames = mLnParamsBean.getSwitchNames();
        } catch (Exception e) {
            LogUtils.d("mLnParamsBean error :" + e.getMessage());
        }
        // LN3B shows channels 2 and 3 and LN2B shows channel 2; LN1B and any other category leave
        // the layout's visibility unchanged. Default labels are listed right to left.
        switch (mCategory) {
            case "LN3B":
                ln3.setVisibility(View.VISIBLE);
                ln3Text.setVisibility(View.VISIBLE);
                ln2.setVisibility(View.VISIBLE);
                ln2Text.setVisibility(View.VISIBLE);
                if (switchNames.size() == 0) {
                    switchNames.add(getString(R.string.string_ln_right));
                    switchNames.add(getString(R.string.string_ln_middle));
                    switchNames.add(getString(R.string.string_ln_left));
                }
                break;
            case "LN2B":
                ln2.setVisibility(View.VISIBLE);
                ln2Text.setVisibility(View.VISIBLE);
                if (switchNames.size() == 0) {
                    switchNames.add(getString(R.string.string_ln_right));
                    switchNames.add(getString(R.string.string_ln_left));
                }
                break;
            case "LN1B":
                if (switchNames.size() == 0) {
                    switchNames.add(getString(R.string.string_ln_only));
                }
                break;
        }
        refreshText();
    }

    private void refreshText() {
        // Sets a label only for the indexes the list actually holds, so a short list leaves the
        // later labels untouched.
        if (switchNames.size() > 0) {
            ln1Text.setText(switchNames.get(0));
        }
        if (switchNames.size() > 1) {
            ln2Text.setText(switchNames.get(1));
        }
        if (switchNames.size() > 2) {
            ln3Text.setText(switchNames.get(2));
        }
    }

    @Override
    public void performed(Event<String> event) {
        String eventType = event.getType();
        if (eventType.equals("com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED")) {
            NodeInfo nodeInfo = ((NodeStatusChangedEvent) event).getNodeInfo();
            MeshLogger.e("刷新UI");
            if (getDeviceInfo() == null) return;
            // Matches the node by MAC address and ignores events for other nodes.
            if (nodeInfo.macAddress.equals(getDeviceInfo().macAddress)) {
                // While an operation is in progress, incoming status is ignored so that it does
                // not overwrite the state just set.
                if (isOperate) return;
                List<SwitchPanelDevice> data = nodeInfo.getOnOffEleStatus();
                // Index 0 is read without a size check, so the status list is expected to hold at
                // least one element; indexes 1 and 2 are read only when present.
                mOnOff1 = (byte) data.get(0).getOnOffStatus();
                if (data.size() >= 2) {
                    mOnOff2 = (byte) data.get(1).getOnOffStatus();
                }
                if (data.size() >= 3) {
                    mOnOff3 = (byte) data.get(2).getOnOffStatus();
                }
                refreshUi();
            }
        }
    }

    private void showPanelOnOff() {
        BaseMeshActivity activity = (BaseMeshActivity) getActivity();
        // While 4G is online, the cached states are taken from deviceObject on every refreshUi, so
        // they take the place of any Bluetooth status.
        if (is4gOnline() && activity != null) {
            mOnOff1 = deviceObject.getSwitch1().byteValue();
            mOnOff2 = deviceObject.getSwitch2().byteValue();
            mOnOff3 = deviceObject.getSwitch3().byteValue();
        }
    }

    @Override
    public void refreshUi() {
        if (isOperate) return;
        showPanelOnOff();
        refreshUI1();
        refreshUI2();
        refreshUI3();
    }

    private int getGroupAddress(int linkType) {
        // Returns the group address linked to this channel, or -1 when it has none.
        return MeshWebData.getInstance().checkHasLink(deviceDate.getDevNo(), linkType);
    }

    private void refreshUI1() {
        refreshSwitch(ln1, ln1Text, mOnOff1);
    }

    private void refreshUI2() {
        refreshSwitch(ln2, ln2Text, mOnOff2);
    }

    private void refreshUI3() {
        refreshSwitch(ln3, ln3Text, mOnOff3);
    }


    //刷新灯的开关
    private void refreshSwitch(ImageView imageView, TextView textView, byte onOff) {
        // The cast requires the label's parent to be a ConstraintLayout. The on state moves the
        // label's vertical bias from 0.78 to 0.80 and uses full-opacity text, while the off state
        // uses the 0x80 alpha, about half opacity.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) textView.getLayoutParams();
        float verticalBias = 0.78f;
        if (onOff == 1) {
            imageView.setBackgroundResource(R.mipmap.bg_ln_on);
            verticalBias = 0.80f;
            textView.setTextColor(Color.parseColor("#17232E"));
        } else {
            imageView.setBackgroundResource(R.mipmap.bg_ln_off);
            textView.setTextColor(Color.parseColor("#8017232E"));
        }
        layoutParams.verticalBias = verticalBias;
        textView.setLayoutParams(layoutParams);
    }


    private void switchOnOff(int onOff) {
        // Redraws all three channels with the same value whatever the category.
        refreshSwitch(ln1, ln1Text, (byte) onOff);
        refreshSwitch(ln2, ln2Text, (byte) onOff);
        refreshSwitch(ln3, ln3Text, (byte) onOff);
    }


    /**
     * 修改灯的亮暗状态
     */
    private void setOnOffMessage(byte onOff) {
        // Channel 1 is always set, channel 2 only for LN2B or LN3B, and channel 3 only for LN3B.
        // Bluetooth commands are queued; otherwise the 4G path goes through setOnOff.
        startTask();
        if (isBluetoothOnline()) {
            buildMeshMessage(mMeshAddress, onOff);
        } else if (is4gOnline()) {
            setOnOff(mMeshAddress, onOff);
        }
        mOnOff1 = onOff;
        if (Objects.equals(mCategory, "LN2B") ||
                Objects.equals(mCategory, "LN3B")) {
            ClickDelayTimeUtils.isFastClick();
            mOnOff2 = onOff;
            if (isBluetoothOnline()) {
                buildMeshMessage(mMeshAddress + 1, onOff);
            } else if (is4gOnline()) {
                setOnOff(mMeshAddress + 1, onOff);
            }
        }
        if (Objects.equals(mCategory, "LN3B")) {
            mOnOff3 = onOff;
            if (isBluetoothOnline()) {
                buildMeshMessage(mMeshAddress + 2, onOff);
            } else if (is4gOnline()) {
                setOnOff(mMeshAddress + 2, onOff);
            }
        }
        // Redraws from the cached states, which under 4G are first overwritten from deviceObject.
        refreshUi();
    }

    private void buildMeshMessage(int dest, byte onOff) {
        // Queued through MessageDelay rather than sent immediately.
        MeshMessage meshMessage = MeshCommand.getInstance().buildOnOff(dest, onOff);
        MessageDelay.getInstance().addDatas(meshMessage);
    }

}
