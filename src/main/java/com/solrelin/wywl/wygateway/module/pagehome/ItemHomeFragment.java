/*
 * Shows one tab of the home device grid: a two-column RecyclerView filled from the shared
 * HomePageFragment.myHomeDevices list, either every device (tab position 0) or only those whose
 * roomId matches this tab's room. A tap on a row's switch icon sorts the device category into a
 * control group, then tries a local Bluetooth mesh command through MeshCommand where a node can be
 * found, and otherwise sends a network command through myPresenter.control with a JSON {"state":
 * n} payload; some groups show a control or confirm dialog first. A tap on the card opens a device
 * page: Tuya devices go to Tuya panels, and the rest first ask the presenter for specifications,
 * with the page opened from onSuccess or onfailed using the saved CLICKPOSITION. EventBus events
 * and Telink mesh events update rows in place; initView and initData register these listeners and
 * onDestroy removes them.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telink.ble.mesh.core.message.vendor.VendorStatusMessage;
import com.telink.ble.mesh.foundation.Event;
import com.telink.ble.mesh.foundation.EventListener;
import com.telink.ble.mesh.foundation.MeshService;
import com.tuya.smart.android.panel.TuyaPanelSDK;
import com.tuya.smart.android.panel.api.ITuyaPanelLoadCallback;
import com.tuya.smart.camera.DeviceInfoListener;
import com.tuya.smart.camera.SettingListener;
import com.tuya.smart.camera.TuyaCameraPanelSDK;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.utils.ToastUtil;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewAdapter;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewHolder;
import com.solrelin.wywl.wygateway.bean.AbilitiesData;
import com.solrelin.wywl.wygateway.bean.ApadOnOffBean;
import com.solrelin.wywl.wygateway.bean.DeleteDeviceDateBean;
import com.solrelin.wywl.wygateway.bean.DevParamsMeshBean;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.DeviceObject;
import com.solrelin.wywl.wygateway.bean.HomeDeviceNum;
import com.solrelin.wywl.wygateway.bean.mesh.NodeAttributes;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.manager.SetItemHomeStateUtils;
import com.solrelin.wywl.wygateway.manager.StartActivityUtils;
import com.solrelin.wywl.wygateway.mesh.MeshInfo;
import com.solrelin.wywl.wygateway.mesh.NodeInfo;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.mesh.manager.MeshCommand;
import com.solrelin.wywl.wygateway.mesh.manager.MeshWebData;
import com.solrelin.wywl.wygateway.mesh.switchpanel.SwitchPanelDevice;
import com.solrelin.wywl.wygateway.module.fragment.CameraPanelOpera;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPFragment;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelper;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelperUtils;
import com.solrelin.wywl.wygateway.view.MeshControlDialog;
import com.solrelin.wywl.wygateway.view.RecycleItemSpance;
import com.solrelin.wywl.wygateway.view.SignDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ItemHomeFragment extends BaseMVPFragment<HomeDataContract.View, HomeDataPresenter>
        implements HomeDataContract.View, EventListener<String> {


    @BindView(R.id.home_recycleview)
    RecyclerView homeRecycleview;

    /**
     * Tab index read from the arguments; 0 shows every device, any other value keeps only devices
     * whose roomId equals the roomId field.
     */
    private int position;
    private CommonRecyclerViewAdapter<DeviceDateBean> adapter;
    /**
     * Rows shown by the adapter, which is constructed with this list; refreshDeviceList clears and
     * refills this same list, and the event handlers replace or remove entries by index, before
     * notifying the adapter.
     */
    private List<DeviceDateBean> mdatasDeves = new ArrayList<>();
    /**
     * Adapter position of the last card sent to the specifications request; onSuccess and onfailed
     * use it to find the item to open, so it must be set before myPresenter.specifications is
     * called.
     */
    private int CLICKPOSITION;
    /**
     * Scratch map reused for every network control payload; each writer clears it before putting
     * "state", so the JSON sent always holds just that one key.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * Target state picked by a click handler: 1 when the device's current state is 0, otherwise 0.
     */
    private int STATE;
    private SignDialog signDialog;
    /**
     * Room filter for tabs other than position 0; read with a default of 0 when the argument is
     * absent.
     */
    private int roomId;
    private VaryViewHelper varyViewHelper;
    private View emptyview;
    /**
     * One ITuyaDevice per Tuya device id whose panel was opened here, so registerTuyaDevice
     * attaches a listener only once per id; onDestroy calls onDestroy on each and clears the map.
     */
    private Map<String, ITuyaDevice> tuyaDevices = new HashMap<>();
    //mesh设备点击
    private void controlMeshDevice(DeviceDateBean device) {
        // Searches the mesh nodes for the one whose MAC, with colons removed, equals devNo; for
        // example node "A4:C1:38:00:11:22" matches devNo "A4C138001122".
        List<NodeInfo> nodes = TelinkMeshApplication.getInstance().getMesh().nodes;
        if (nodes != null && !nodes.isEmpty()) {
            for (NodeInfo nodeInfo : nodes) {
                if (Objects.equals(device.getDevNo(), nodeInfo.macAddress.replace(":", ""))) {
                    // A matching node whose getOnOff is -1 is not controlled locally: the loop
                    // breaks and the network dialog below is tried instead.
                    if (nodeInfo.getOnOff() != -1) {
                        MeshControlDialog meshControlDialog = new MeshControlDialog(getActivity());
                        // The second argument tells the dialog whether the node is currently off
                        // (onOff 0).
                        meshControlDialog.setControlState(device.getCategory(), nodeInfo.getOnOff() == 0);

                        meshControlDialog.setLeftOnClickListener(view -> {
                            int onoff, status;
                            // The click toggles the node: current 0 becomes 1, any other value
                            // becomes 0.
                            if (nodeInfo.getOnOff() == 0) {
                                onoff = 1;
                                status = 1;
                            } else {
                                onoff = 0;
                                status = 0;
                            }
                            // The node's cached state is changed only when setOnOff returns true,
                            // so the next dialog reflects the last command that was accepted.
                            boolean control = MeshCommand.getInstance().setOnOff(nodeInfo.meshAddress, onoff, true, 0);

                            if (control) {
                                nodeInfo.setOnOff(status);
                            }
                            meshControlDialog.dismiss();
                        });

                        meshControlDialog.show();
                        // Returning here keeps the network dialog below from also appearing for a
                        // node handled locally.
                        return;
                    } else {
                        break;
                    }
                }
            }
        }

        // Network path: runs when no usable mesh node was found, and only for a device whose
        // DeviceObject reports connected == 1; otherwise the tap does nothing.
        if (device.getDeviceObject() != null && device.getDeviceObject().getConnected() == 1) {
            MeshControlDialog meshControlDialog = new MeshControlDialog(getActivity());
            meshControlDialog.setControlState(device.getCategory(), device.getDeviceObject().getState() == 0);
            meshControlDialog.setLeftOnClickListener(view -> {
                // The target is computed when the button is pressed, from the DeviceObject at that
                // moment, so a status update that arrives while the dialog is open is taken into
                // account.
                STATE = device.getDeviceObject().getState() == 0 ? 1 : 0;
                map.clear();
                map.put("state", STATE);
                myPresenter.control(device.getDevNo(), "turn", JsonUtils.parseBeantojson(map));
                meshControlDialog.dismiss();
            });
            meshControlDialog.show();
        }
    }


    //model本地控制
    private boolean controlSigDevice(DeviceDateBean device) {
        // Returns true only when a local mesh on/off command was sent and accepted; every caller
        // treats false as a cue to try the network instead.
        MeshInfo meshInfo = TelinkMeshApplication.getInstance().getMesh();
        if (meshInfo == null) {
            return false;
        }
        Integer switchId = null;
        String macAdd = device.getDevNo();
        // A devNo with "$" names one switch of a multi-switch panel; "A4C138001122$2" gives macAdd
        // "A4C138001122" and switchId 2.
        if (macAdd.contains("$")) {
            String[] split = macAdd.split("\\$");
            macAdd = split[0];
            switchId = Integer.parseInt(split[1]);
        }

        // The regex puts a colon after every pair of characters except the last, so "A4C138001122"
        // becomes "A4:C1:38:00:11:22" to match the node's stored MAC.
        NodeInfo deviceByMecAddress = meshInfo.getDeviceByMecAddress(macAdd.replaceAll(".{2}(?=.)", "$0:"));
        if (deviceByMecAddress != null) {
            int state, targetAddress;
            if (switchId != null) {
                // switchId counts from 1: switch 2 reads index 1 of the panel list and is
                // addressed at meshAddress + 1, so a node at mesh address 10 sends switch 2's
                // command to 11.
                SwitchPanelDevice switchPanelDevice = deviceByMecAddress.getSwitchPanelList().get(switchId - 1);
                state = switchPanelDevice.getOnOffStatus();
                targetAddress = deviceByMecAddress.meshAddress + switchId - 1;
            } else {
                state = deviceByMecAddress.getOnOff();
                targetAddress = deviceByMecAddress.meshAddress;
            }
            // When checkHasLink returns anything other than -1, that value replaces the target
            // address below, so the command goes there instead of to the node or switch itself.
            int areaMeshAddress = MeshWebData.getInstance().checkHasLink(device.getDevNo(), switchId);
            // State -1 is not toggled locally; returning false lets the caller fall back to the
            // network.
            if (state == -1) {
                return false;
            }
            if (areaMeshAddress != -1) {
                targetAddress = areaMeshAddress;
            }
            // Toggle: current 0 sends 1, any other state sends 0.
            return MeshCommand.getInstance().setOnOff(targetAddress, state == 0 ? 1 : 0, false, 0);
        }
        return false;
    }

    //中继点灯
    private boolean controlSigGroup(DeviceDateBean device, int state) {

        // Works only while the mesh service reports a proxy login; devParams must be JSON whose
        // "address" field is a numeric string, and the state is sent as given rather than toggled.
        if (MeshService.getInstance().isProxyLogin()) {
            String devParams = device.getDevParams();
            if (!TextUtils.isEmpty(devParams)) {
                Integer address = Integer.parseInt(JsonUtils.parseJsonToBean(devParams, NodeAttributes.class).address);
                return MeshCommand.getInstance().setOnOff(address, state, true, 0);
            }
        }
        return false;
    }

    /**
     * 多路开关点灯
     *
     * @param device   数据
     * @param switchState 该路开关当前状态，空则取设备状态
     */
    private void controlSingle(DeviceDateBean device, Integer switchState) {
        // Local mesh control is tried first; the network command below is sent only when that
        // fails and the DeviceObject reports connected == 1.
        if (controlSigDevice(device)) {
            return;
        }
        int state;
        if (device.getDeviceObject() != null && device.getDeviceObject().getConnected() == 1) {

            // The given switch status wins over the device-wide state; either way 1 becomes 0 and
            // any other value becomes 1.
            if (switchState != null) {
                state = switchState == 1 ? 0 : 1;
            } else {
                state = device.getDeviceObject().getState() == 1 ? 0 : 1;
            }
            map.clear();
            map.put("state", state);
            myPresenter.control(device.getDevNo(), "turn", JsonUtils.parseBeantojson(map));
        }

    }


    /**
     * states is the state to send, already inverted by the caller; 0 shows the disconnect wording
     * ("断开"), anything else the close wording ("闭合").
     */
    private void controlDevice(int states, String devNo) {
        String contentText, rightText;
        if (states == 0) {
            contentText = "确定要断开吗?";
            rightText = "断开";
        } else {
            rightText = "闭合";
            contentText = "确定要闭合吗?";
        }
        // The dialog is kept in signDialog so both button listeners can dismiss it; only the right
        // button sends the command, the left one just closes.
        signDialog = new SignDialog.Builder(getActivity())
                .setTitleText(UIUtils.getString(getActivity(), R.string.string_alarm))
                .setContentText(contentText)
                .setRightText(rightText)
                .setLeftOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        signDialog.dismiss();
                    }
                })
                .setRightOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        signDialog.dismiss();
                        map.clear();
                        map.put("state", states);
                        myPresenter.control(devNo, "turn", JsonUtils.parseBeantojson(map));

                    }
                }).create();
        signDialog.show();
    }

    private void initAdapter() {
        // The adapter's view fields are reassigned on every convert call, so they refer only to
        // the row being bound at that moment.
        adapter = new CommonRecyclerViewAdapter<DeviceDateBean>(getContext(), mdatasDeves) {
            ConstraintLayout rtbackground;//背景
            ImageView ivswitch;//开关点击
            TextView tvShushi, tvName;
            private TextView tvRoomname, tvDescripe, tvState1;
            private TextView tvStatenum, tvStatecontent, tvStatenum1, tvStatenum2;
            private TextView tvStatewd, tvStatesd;
            private RelativeLayout rtState, rtStatewd;


            @Override
            public void convert(CommonRecyclerViewHolder helper, DeviceDateBean item, int position) {

                rtbackground = helper.getView(R.id.rt_background);
                ivswitch = helper.getView(R.id.iv_switch);
                tvShushi = helper.getView(R.id.tv_shushi);
                tvRoomname = helper.getView(R.id.tv_roomname);
                tvDescripe = helper.getView(R.id.tv_descripe);
                tvState1 = helper.getView(R.id.tv_state1);
                tvStatenum = helper.getView(R.id.tv_statenum);
                tvStatecontent = helper.getView(R.id.tv_statecontent);
                tvStatenum1 = helper.getView(R.id.tv_statenum1);
                tvStatenum2 = helper.getView(R.id.tv_statenum2);
                tvStatewd = helper.getView(R.id.tv_statewd);
                tvStatesd = helper.getView(R.id.tv_statesd);
                rtStatewd = helper.getView(R.id.rt_statewd);
                rtState = helper.getView(R.id.rt_state);
                tvName = helper.getView(R.id.tv_name);

                // A virtual APAD row takes its title from the name stored in devParams when one is
                // present; an empty or unparsable name, or empty devParams, falls back to devName.
                if ("APAD".equals(item.getCategory()) && item.isVirtual()) {
                    if (!TextUtils.isEmpty(item.getDevParams())) {
                        ApadOnOffBean apadOnOffBean = JsonUtils.parseJsonToBean(item.getDevParams(), ApadOnOffBean.class);
                        if (apadOnOffBean != null && !TextUtils.isEmpty(apadOnOffBean.getName())) {
                            tvName.setText(apadOnOffBean.getName());
                        } else {
                            helper.setText(R.id.tv_name, item.getDevName());
                        }
                    } else {
                        helper.setText(R.id.tv_name, item.getDevName());
                    }
                } else {
                    helper.setText(R.id.tv_name, item.getDevName());
                }


                helper.setImage(R.id.iv_icon, item.getIcon());
                if (TextUtils.isEmpty(item.getRoomName())) {
                    tvRoomname.setVisibility(View.GONE);
                } else {
                    tvRoomname.setVisibility(View.VISIBLE);
                    tvRoomname.setText(item.getRoomName());
                }
                DeviceObject deviceObject = item.getDeviceObject();
                // meshid comes from devParams; any exception while parsing it leaves 0, which is
                // then passed to SetItemHomeStateUtils.
                int meshid = 0;
                try {
                    meshid = Integer.parseInt(JsonUtils.parseJsonToBean(item.getDevParams(), DevParamsMeshBean.class).getMeshid());
                } catch (Exception e) {
                    meshid = 0;
                }
                //param获取meshid
                SetItemHomeStateUtils.setState(
                        this.context,
                        item, item.getCategory(), item.getDevNo(),
                        meshid,
                        deviceObject, tvName, tvDescripe, tvShushi, ivswitch, rtbackground,
                        tvState1, rtState, tvStatenum, tvStatecontent,
                        rtStatewd, tvStatenum1, tvStatenum2, tvStatewd, tvStatesd, tvRoomname
                );
                // The listener is set again on every bind, so it always acts on the item bound to
                // this row now, not one bound earlier.
                ivswitch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //按设备类型决定点击开关的处理方式
                        int category = -1;
                        // Sorts device categories into control groups: 0 single lights, 1
                        // multi-way light switches, 2 dialog-controlled mesh devices, 3 devices
                        // needing confirmation, 4 group control; unknown categories get -1 and use
                        // the default branch.
                        switch (item.getCategory()) {
                            case "BRCB1":
                            case "BS5":
                            case "GBGS3":
                            case "SK10T":
                            case "SK16T":
                            case "SK16S":
                            case "SK10S":
                            case "SK10US":
                            case "GMLT":
                            case "GML16T":
                            case "GMLIRT":
                                category = 2;
                                break;
                            case "QF1":
                            case "QF3":
                            case "RCB1":
                            case "RCB3":
                            case "W3QF1":
                            case "W3RCB1":
                            case "W3RCB3":
                            case "W3S":
                                category = 3;
                                break;
                            case "LNLNK1":
                            case "LNLNK2":
                            case "LNLNK3"://多路单开
                                category = 1;
                                break;
                            case "LN1B":
                            case "LN2B":
                            case "LN3B":
                            case "URB":
                            case "DP4B":
                            case "DP5B":
                            case "DP2B":
                            case "DP3B":
                            case "DP1B":
                            case "DSCB":
                            case "D10B"://单灯点击
                                category = 0;

                                break;
                            case "LGDP5B":
                                category = 4;
                                break;
                            default:
                                category = -1;
                                break;
                        }


                        // Groups 1 to 4 finish inside their own branch and return; only group 0
                        // and the default branch fall through to the shared presenter call at the
                        // end with map already filled.
                        switch (category) {
                            case 0://单灯
                                // Group 0: a successful local command ends the tap; otherwise a
                                // connected device gets the toggled state in map, and a
                                // disconnected one is left alone.
                                if (!controlSigDevice(item)) {
                                    if (item.getDeviceObject() != null && item.getDeviceObject().getConnected() == 1) {
                                        int state;
                                        // Objects.equals compares the state as an object, so a
                                        // state of 1 maps to 0 and any other value maps to 1.
                                        state = Objects.equals(item.getDeviceObject().getState(), 1) ? 0 : 1;
                                        map.clear();
                                        map.put("state", state);
                                    } else {
                                        return;
                                    }
                                } else {
                                    return;
                                }
                                break;
                            case 1://多路开关
                                // Each LNLNK variant passes its own switch status (switch 1, 2 or
                                // 3); with no DeviceObject only the local mesh command is tried.
                                switch (item.getCategory()) {
                                    case "LNLNK1":     //灯联开关一路
                                        if (item.getDeviceObject() == null) {
                                            controlSigDevice(item);
                                        } else {
                                            controlSingle(item, item.getDeviceObject().getSwitch1());
                                        }
                                        break;
                                    case "LNLNK2":     //灯联开关两路
                                        if (item.getDeviceObject() == null) {
                                            controlSigDevice(item);
                                        } else {
                                            controlSingle(item, item.getDeviceObject().getSwitch2());
                                        }
                                        break;
                                    case "LNLNK3":     //灯联开关三路
                                        if (item.getDeviceObject() == null) {
                                            controlSigDevice(item);
                                        } else {
                                            controlSingle(item, item.getDeviceObject().getSwitch3());
                                        }
                                        break;

                                    default:
                                        break;
                                }

                                return;
                            case 2://mesh设备，弹出控制框
                                controlMeshDevice(item);
                                return;
                            case 3://有开合状态，弹出确认提示
                                // Group 3 computes the opposite of the current state and asks for
                                // confirmation in controlDevice, which sends the command itself.
                                if (item.getDeviceObject() != null && item.getDeviceObject().getConnected() == 1) {
                                    if (item.getDeviceObject().getState() == 0) {
                                        STATE = 1;
                                    } else {
                                        STATE = 0;
                                    }
                                    controlDevice(STATE, item.getDevNo());
                                }
                                return;
                            case 4://组控制，本地失败再走网络
                                // Group 4 keeps its own on/off flag on the item; null counts as 0,
                                // so taps go 1, 0, 1 and so on.
                                if (item.onoffState == null) {
                                    item.onoffState = 0;
                                }
                                Integer groupState = item.onoffState != 1 ? 1 : 0;
                                // The network command is sent only when the local group command
                                // fails and the item has a DeviceObject.
                                if (!controlSigGroup(item, groupState) && item.getDeviceObject() != null) {
                                    map.clear();
                                    map.put("state", groupState);
                                    myPresenter.control(item.getDevNo(), "turn", JsonUtils.parseBeantojson(map));
                                }
                                // The flag flips even when neither command was sent, so it tracks
                                // taps rather than confirmed device state.
                                item.onoffState = groupState;
                                return;
                            default:
                                // Unknown categories toggle a connected device over the network; a
                                // disconnected one is ignored.
                                if (item.getDeviceObject() != null && item.getDeviceObject().getConnected() == 1) {
                                    if (item.getDeviceObject().getState() == 0) {
                                        STATE = 1;
                                    } else {
                                        STATE = 0;
                                    }
                                    map.clear();
                                    map.put("state", STATE);
                                } else {
                                    return;
                                }
                                break;
                        }
                        // Reached only from group 0 and the default branch, both of which filled
                        // map just above.
                        myPresenter.control(item.getDevNo(), "turn", JsonUtils.parseBeantojson(map));
                    }
                });
            }

            @Override
            public int getLayoutViewId(int viewType) {
                return R.layout.item_home_room;
            }
        };
        homeRecycleview.setAdapter(adapter);
        adapter.setOnRecyclerViewItemClickListener(new CommonRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Negative positions are ignored, so a click on a row no longer in the adapter
                // does nothing.
                if (position < 0) return;

                LogUtils.d(JsonUtils.parseBeantojson(adapter.getItem(position)));

                //涂鸦设备跳转
                if ("Tuya".equals(adapter.getItem(position).getBrand()) && !"TU_wxkg".equals(adapter.getItem(position).getCategory()) && !"TU_cjkg".equals(adapter.getItem(position).getCategory())) {
                    if ("TU_sp".equals(adapter.getItem(position).getCategory())) {
                        startTuyaCameraActivity(adapter.getItem(position).getDevNo(), JsonUtils.parseBeantojson(adapter.getItem(position)));
                    } else {
                        // Tuya devices with devType 60 open GatewayTuyaActivity with their
                        // category and devno; other Tuya devices open the generic Tuya panel.
                        if (60 == (adapter.getItem(position).getDevType())) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), GatewayTuyaActivity.class);
                            intent.putExtra("category", adapter.getItem(position).getCategory());
                            intent.putExtra("devno", adapter.getItem(position).getDevNo());
                            UIUtils.startActivity(intent);
                        } else {
                            startTuyaActivity(position, JsonUtils.parseBeantojson(adapter.getItem(position)));
                        }
                    }

                } else if ("APADVIRTUAL".equals(adapter.getItem(position).getCategory())) {
                    // APADVIRTUAL rows request specifications under the "APAD" category while
                    // keeping their own devNo.
                    CLICKPOSITION = position;
                    myPresenter.specifications("APAD", adapter.getItem(position).getDevNo());
                } else {
                    CLICKPOSITION = position;
                    myPresenter.specifications(adapter.getItem(position).getCategory(), adapter.getItem(position).getDevNo());
                }
            }
        });
        // A long press on any row opens the custom sort page; the position is not used.
        adapter.setOnRecyclerViewItemLongClickListener(new CommonRecyclerViewAdapter.OnRecyclerViewItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                UIUtils.startActivity(DeviceCustomSortActivity.class);
            }
        });

    }

    private void refreshDeviceList() {
        // The list is cleared first, so a null or empty shared list leaves this tab empty.
        mdatasDeves.clear();
        List<DeviceDateBean> tempList = HomePageFragment.myHomeDevices.getData();
        if (tempList != null && !tempList.isEmpty()) {//空集合
            if (position == 0) {
                mdatasDeves.addAll(tempList);
            } else {
                for (int i = 0; i < tempList.size(); i++) {
                    if (roomId == tempList.get(i).getRoomId()) {
                        mdatasDeves.add(tempList.get(i));
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
        // Toggles between the empty view set up in initView and the data view.
        if (adapter.getItemCount() == 0) {
            varyViewHelper.showEmptyView();
        } else {
            varyViewHelper.showDataView();
        }
        // Posts the size of the whole shared list, not this tab's filtered count, and posts 0 for
        // an empty list but nothing when the list is null.
        if (tempList != null) {
            EventBus.getDefault().post(new HomeDeviceNum(tempList.size()));
        }
    }

    private DeviceObject refreshApadDeviceObject(DeviceObject oldDeviceObject, DeviceObject newDeviceObject) {
       // Used only for APAD rows that already have a DeviceObject, so an incoming status is
       // combined with the stored object by JsonUtils.mergeObject instead of replacing it.
       return JsonUtils.mergeObject(oldDeviceObject, newDeviceObject);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_home_fragment;
    }

    @Override
    protected void initView() {
        // The check stops a second register call, which EventBus rejects with an exception when
        // the subscriber is already registered.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        homeRecycleview.addItemDecoration(new RecycleItemSpance(UIUtils.dip2px(9), 2, true));
        homeRecycleview.setLayoutManager(gridLayoutManager);
        ((SimpleItemAnimator) homeRecycleview.getItemAnimator()).setSupportsChangeAnimations(false);
        ViewUtils.setOnClickListeners(this);
        varyViewHelper = VaryViewHelperUtils.getDefaultViewHelper(getActivity(), homeRecycleview, null);
        // When OWNERID, as a string, equals the stored userid, the empty view is clickable and
        // opens AddNewDeviceActivity; for any other user a different layout is shown with no click
        // action.
        if (("" + HomePageFragment.OWNERID).equals(SPutils.get("userid"))) {
            emptyview = LayoutInflater.from(getContext()).inflate(R.layout.empty_item_home_fragment, null);
            varyViewHelper.setUpEmptyView(emptyview, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIUtils.startActivity(AddNewDeviceActivity.class);

                }
            });
        } else {
            emptyview = LayoutInflater.from(getContext()).inflate(R.layout.empty_item_home_fragment_notmine, null);
            varyViewHelper.setUpEmptyView(emptyview, null);

        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter is built before the arguments are read because refreshDeviceList, called
        // below, notifies it.
        initAdapter();
        Bundle arguments = getArguments();
        if (arguments != null) {
            position = arguments.getInt("position");
            roomId = arguments.getInt("roomId", 0); //房间id
            if (HomePageFragment.myHomeDevices != null && HomePageFragment.myHomeDevices.getData() != null) {
                // refreshDeviceList runs in onSubscribe, on the subscribing thread before anything
                // is emitted; the single value is emitted on an io thread and onNext re-checks the
                // empty or data view on the main thread.
                Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                        emitter.onNext(0);
                        emitter.onComplete();
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Observer<Integer>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                refreshDeviceList();
                            }

                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Integer integer) {
                                adapter.notifyDataSetChanged();
                                if (adapter.getItemCount() == 0) {
                                    varyViewHelper.showEmptyView();
                                } else {
                                    varyViewHelper.showDataView();
                                }
                            }
                        });
            }
        }
        // Registers for disconnect, node status, vendor status and mesh reset events; performed
        // acts on the disconnect, node status and reset types and ignores others.
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_DISCONNECTED", this);
        TelinkMeshApplication.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED", this);
        TelinkMeshApplication.getInstance().addEventListener(VendorStatusMessage.class.getName(), this);

        TelinkMeshApplication.getInstance().addEventListener("com.telink.sig.mesh.EVENT_TYPE_MESH_RESET", this);
    }

    @Override
    public void showLoading() {
        showLoaddialog();
    }

    @Override
    public void hideLoading() {
        hideLoaddialog();
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in initView and initData and frees the Tuya device
        // instances opened from this tab.
        EventBus.getDefault().unregister(this);
        TelinkMeshApplication.getInstance().removeEventListener(this);
        for (ITuyaDevice tuyaDevice : tuyaDevices.values()) {
            tuyaDevice.onDestroy();
        }
        tuyaDevices.clear();
    }


    /**
     * @param deleteDeviceDateBean 删除指定location的数据
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAsync(DeleteDeviceDateBean deleteDeviceDateBean) {
        LogUtils.d("删除指定位置数据");
        // Removes the first matching device from the shared list, which every tab reads, then
        // rebuilds this tab; the break also matters because size is cached and the loop must not
        // continue past a removal.
        if (adapter != null) {
            List<DeviceDateBean> data = HomePageFragment.myHomeDevices.getData();
            if (data != null) {
                for (int i = 0, size = data.size(); i < size; i++) {
                    if (Objects.equals(data.get(i).getDevNo(), deleteDeviceDateBean.getDevNo())) {
                        data.remove(i);
                        break;
                    }
                }
            }
            refreshDeviceList();
        }
    }

    /**
     * @param deviceDateBean 刷新指定location的数据
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEventAsync(final DeviceDateBean deviceDateBean) {
        // EventBus delivers this on a background thread, but subscribeOn moves the scan and the
        // list writes to the main thread; every row with the same devNo is replaced, not just the
        // first.
        LogUtils.d("刷新指定位置数据");
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                if (adapter != null) {
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (deviceDateBean.getDevNo().equals(adapter.getItem(i).getDevNo())) {
                            mdatasDeves.set(i, deviceDateBean);
                            emitter.onNext(i);
                        }
                    }
                }
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        adapter.notifyItemChanged(integer);
                    }
                });
    }

    /**
     * @param deviceObject 设备状态的返回
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAsync(final DeviceObject deviceObject) {
        // Every row with the event's devno gets the new DeviceObject, merged for APAD rows that
        // already have one; for a "GIR" event, rows whose gatewayNo equals devno also receive the
        // object.
        LogUtils.d("设备状态接收=" + JsonUtils.parseBeantojson(deviceObject));
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {


                for (int i = 0; i < mdatasDeves.size(); i++) {
                    DeviceDateBean deviceDateBean = mdatasDeves.get(i);
                    if (deviceObject.getDevno().equals(deviceDateBean.getDevNo())) {
                        if ("APAD".equals(mdatasDeves.get(i).getCategory()) && mdatasDeves.get(i).getDeviceObject() != null) {
                            deviceDateBean.setDeviceObject(refreshApadDeviceObject(deviceDateBean.getDeviceObject(), deviceObject));
                        }else {
                            deviceDateBean.setDeviceObject(deviceObject);
                        }
                        emitter.onNext(i);
                    }

                    if ("GIR".equals(deviceObject.getCategory())) {
                        if (deviceObject.getDevno().equals(deviceDateBean.getGatewayNo())) {
                            deviceDateBean.setDeviceObject(deviceObject);
                            emitter.onNext(i);
                        }
                    }
                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        // Payload 0 asks for a partial rebind of the changed row rather than a
                        // full one.
                        adapter.notifyItemChanged(integer, 0);
                    }
                });

    }


    @Override
    public void onSuccess(int type, Object requestbean) {
        // For type 112 the returned abilities are stored on the saved item before its page is
        // opened with the item as JSON.
        if (type == 112) {
            AbilitiesData abilitiesData = (AbilitiesData) requestbean;

            adapter.getItem(CLICKPOSITION).setAbilities(abilitiesData.getData());
            LogUtils.d("startActivity deviceObject = " + JsonUtils.parseBeantojson(adapter.getItem(CLICKPOSITION).getDeviceObject()));
            StartActivityUtils.startActivity(getContext(), adapter.getItem(CLICKPOSITION).getCategory(), JsonUtils.parseBeantojson(adapter.getItem(CLICKPOSITION)));

        }

    }

    @Override
    public void onfailed(int type, String msg) {
        // A non-empty message is shown as a toast; for type 112 the page still opens, without
        // abilities.
        if (!TextUtils.isEmpty(msg)) {
            UIUtils.showToast(msg);

        }
        if (type == 112) {
            StartActivityUtils.startActivity(getContext(), adapter.getItem(CLICKPOSITION).getCategory(), JsonUtils.parseBeantojson(adapter.getItem(CLICKPOSITION)));
        }
    }

    //涂鸦的跳转
    private void startTuyaActivity(int position, String data) {
        // Shows a full-page loading view from onStart until onSuccess or onError of the panel
        // load.
        String devId = adapter.getItem(position).getDevNo() + "";
        LogUtils.d("TUYA===========devId:" + devId);
        ITuyaPanelLoadCallback iTuyaPanelLoadCallback = new ITuyaPanelLoadCallback() {
            @Override
            public void onStart(String devId) {
                ProgressUtils.showLoadingViewFullPage(getActivity(), "Loading...");
            }

            @Override
            public void onProgress(String devId, int progress) {

            }

            @Override
            public void onSuccess(String devId) {
                ProgressUtils.hideLoadingViewFullPage();
            }

            @Override
            public void onError(String devId, int errorCode, String errorMsg) {
                ProgressUtils.hideLoadingViewFullPage();
                Log.e("Load Error", "errorCode:" + errorCode + ",errorString:" + errorMsg);
            }
        };

        //跳转涂鸦面板
        TuyaPanelSDK.getPanelInstance().gotoPanelViewControllerWithDevice(getActivity(), HomePageFragment.mCurrentHomeId, devId, iTuyaPanelLoadCallback);
        //面板设置右上方的事件
        TuyaPanelSDK.getPanelInstance().setPressedRightMenuListener((title, id) -> {
            LogUtils.d("==================================" + title);
            Intent intent = new Intent(getActivity(), DeviceSettingActivity.class);
            intent.putExtra("data", data);
            intent.putExtra("brand", "Tuya");
            UIUtils.startActivity(intent);
        });
        //注册涂鸦设备监听
        registerTuyaDevice(devId);
    }

    //打开涂鸦摄像头面板
    private void startTuyaCameraActivity(String devId, String data) {
        // Nothing opens when the Tuya device list is null or holds no entry with this devId; the
        // first match opens the camera panel and sets its settings and device-info listeners.
        List<DeviceBean> tuyaHomeListBeans = HomePageFragment.tuyaHomeListBeans;
        if (tuyaHomeListBeans == null) {
            return;
        }

        for (DeviceBean deviceBean : tuyaHomeListBeans) {
            if (deviceBean.getDevId().equals(devId)) {
                CameraPanelOpera.getInstance().gotoCameraPanel(activity, HomePageFragment.mCurrentHomeId, deviceBean, data);
                SettingListener settingListener = new SettingListener() {
                    @Override
                    public void onSettingClick(String devId) {
                        Intent intent = new Intent(getActivity(), DeviceSettingActivity.class);
                        intent.putExtra("data", data);
                        intent.putExtra("brand","Tuya");
                        UIUtils.startActivity(intent);
                    }
                };
                TuyaCameraPanelSDK.setCustomSettingListener(settingListener);

                DeviceInfoListener deviceInfoListener = new DeviceInfoListener() {
                    @Override
                    public void onDeviceInfoClick(String devId) {
                        //自定义设备信息页面
                        ToastUtil.shortToast(activity, "设备信息 -自定义实现");
                    }
                };
                TuyaCameraPanelSDK.setCustomDeviceInfoListener(deviceInfoListener);

                break;
            }
        }

    }

    //注册涂鸦设备监听，设备移除时刷新列表
    private void registerTuyaDevice(String devId) {
        // A listener is registered the first time each device's panel is opened. Removal only
        // updates this tab's list.
        if (tuyaDevices.containsKey(devId)) {
            // An id already in tuyaDevices is skipped, so each device gets at most one listener
            // while this fragment lives.
            return;
        }
        ITuyaDevice tuyaDevice = TuyaHomeSdk.newDeviceInstance(devId);
        tuyaDevices.put(devId, tuyaDevice);
        tuyaDevice.registerDevListener(new IDevListener() {

            @Override
            //设备移除的回调
            public void onRemoved(String devId) {
                // Removes the matching row, then notifies the removal and the range after it so
                // later rows rebind with their new positions, and switches to the empty view when
                // the list empties.
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    if (devId.equals(adapter.getItem(i).getDevNo())) {
                        mdatasDeves.remove(i);
                        adapter.notifyItemRemoved(i);
                        adapter.notifyItemRangeChanged(i, adapter.getItemCount());
                        if (adapter.getItemCount() == 0) {
                            varyViewHelper.showEmptyView();
                        } else {
                            varyViewHelper.showDataView();
                        }
                    }
                }
            }

            @Override
            public void onStatusChanged(String devId, boolean online) {
            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {
            }

            @Override
            public void onDevInfoUpdate(String s) {
            }

            @Override
            public void onDpUpdate(String devId, String dpStr) {

            }
        });
    }


    @Override
    public void performed(Event<String> event) {

        // The three mesh event types trigger a full rebind so rows re-read node state through
        // SetItemHomeStateUtils; other event types are ignored.
        switch (event.getType()) {
            case "com.telink.ble.mesh.EVENT_TYPE_DISCONNECTED":
            case "com.telink.sig.mesh.EVENT_TYPE_MESH_RESET":
            case "com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED":
                LogUtils.i("ItemHomeFragment event = " + event.getType());
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }

    }
}
