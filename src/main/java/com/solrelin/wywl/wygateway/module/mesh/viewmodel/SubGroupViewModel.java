/*
 * Holds the state behind the mesh light-group screens. It loads one device by MAC, asks the server
 * for a free group address and opens the group-creation screen, and drives GroupManager to
 * subscribe or unsubscribe devices on a group address. Progress comes back through a
 * GroupActionResult listener and is published as SubDeviceBean values on subDeviceLive, while the
 * address request's outcome goes to resultCode. The subscribe path updates the state of matching
 * entries in mDevices, so setDeviceDatas should follow InitializationData, which clears that list.
 */
package com.solrelin.wywl.wygateway.module.mesh.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.content.Intent;

import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.httpretrofit.MyCallback;
import com.solrelin.wywl.wygateway.httpretrofit.RetrofitManager;
import com.solrelin.wywl.wygateway.mesh.manager.GroupManager;
import com.solrelin.wywl.wygateway.mesh.manager.MeshWebData;
import com.solrelin.wywl.wygateway.mesh.manager.ipl.GroupActionResult;
import com.solrelin.wywl.wygateway.module.mesh.light.group.CreateLightGroupActivity;
import com.solrelin.wywl.wygateway.module.mesh.light.group.bean.GroupLightBean;
import com.solrelin.wywl.wygateway.module.mesh.light.group.bean.HttpData;
import com.solrelin.wywl.wygateway.module.mesh.light.group.bean.SubDeviceBean;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class SubGroupViewModel extends ViewModel {

    /**
     * Set by InitializationData from MeshWebData's cache for the given MAC.
     */
    public DeviceDateBean mDevice;
    /**
     * Devices whose state the subscribe callbacks update; searchDeviceByMac looks entries up here
     * by device number.
     */
    private List<DeviceDateBean> mDevices = new ArrayList<>();
    private final MutableLiveData<Integer> resultCode = new MutableLiveData<>();
    private final MutableLiveData<SubDeviceBean> subDeviceLive = new MutableLiveData<>();

    /**
     * Codes posted to resultCode by getUseAddress.
     */
    public static final int GET_USE_ADDRESS_SUCCESS = 33;
    public static final int GET_USE_ADDRESS_FAIL = 34;
    public MutableLiveData<Integer> getHttpLiveData() {
        return resultCode;
    }
    public MutableLiveData<SubDeviceBean> getSubDeviceLive() {
        return subDeviceLive;
    }


    /**
     * Clearing mDevices also empties any list passed earlier to setDeviceDatas, because that
     * method keeps the caller's list itself.
     */
    public void InitializationData(String mac) {
        mDevice =  MeshWebData.getInstance().getSingleDevice(mac);
        mDevices.clear();
    }

    public void getUseAddress(final Context context){
        // Opens the creation screen at once with the fixed address "0xC010", before the server
        // answers; a usable address from the server opens it again with that address.
        stepIntoCreateGroup(context, "0xC010");
        RetrofitManager.getInstance().usableaddress(""+ SPutils.getInt("homeid2"))
                .enqueue(new MyCallback<HttpData<GroupLightBean>>() {
                    @Override
                    public void onComplete() {
                        getHttpLiveData().setValue(GET_USE_ADDRESS_FAIL);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        UIUtils.showToast(message);
                        getHttpLiveData().setValue(GET_USE_ADDRESS_FAIL);
                    }

                    @Override
                    public void onSuccess(HttpData<GroupLightBean> httpData) {
                        // Nothing is posted when the data is null or hasUsable is false.
                        if(httpData.getData() != null){
                            if(httpData.getData().isHasUsable()){
                                getHttpLiveData().setValue(GET_USE_ADDRESS_SUCCESS);
                                stepIntoCreateGroup(context,httpData.getData().getAddress());
                            }
                        }
                    }
                });
    }

    private void stepIntoCreateGroup(Context context, String address) {
        Intent intent = new Intent(context, CreateLightGroupActivity.class);
        intent.putExtra("groupAddress", address);
        UIUtils.startActivity(intent);
    }

    public void setDeviceDatas(List<DeviceDateBean> devices) {
        // Stores the given list itself, so state changes made by the callbacks show up in the
        // caller's list.
        mDevices = devices;
    }

    /**
     * Maps each device to its device number and starts the group action, with the listener
     * registered before the start call. Each callback posts a SubDeviceBean whose second value
     * marks the phase: 1 when a device starts, 2 when it finishes, and 3 when the whole run
     * completes with the success and fail lists.
     */
    public void subDevices2Group(final boolean isAdd, List<DeviceDateBean> devices, int groupAddress) {

        //监听订阅或者取消订阅结果
        GroupManager.getInstance().setActionResult(new GroupActionResult() {
            @Override
            public void onCompleteAction(List<String> success, List<String> fail) {
                getSubDeviceLive().setValue(new SubDeviceBean(isAdd, 3, success, fail));
            }

            //开始订阅或者删除，提示设备状态
            @Override
            public void onSubStart(String devNo) {
                // Marks the device as in progress (state 1); searchDeviceByMac returns null for a
                // number not in mDevices.
                searchDeviceByMac(devNo).setState(1);
                getSubDeviceLive().setValue(new SubDeviceBean(isAdd, 1, devNo, true));
            }

            @Override
            public void onSubResult(String devNo, boolean isSuccess) {
                //订阅或者删除结束，提示成功或失败
                searchDeviceByMac(devNo).setState(isSuccess ? 2 : 3);
                // Success is stored as state 2 and failure as state 3, following the result flag.
                getSubDeviceLive().setValue(new SubDeviceBean(isAdd, 2, devNo, isSuccess));
            }
        });

        List<String> devicesMacs = new ArrayList<>();
        for (int x = 0; x < devices.size(); x++) {
            devicesMacs.add(devices.get(x).getDevNo());
        }
        GroupManager.getInstance().startAddGroup(isAdd, devicesMacs, groupAddress);
    }

    /**
     * Same flow for GroupLightBean entries, but only the completion callback is reported;
     * per-device start and result events are ignored and no device state changes.
     */
    public void unSubDevices2Group(final boolean isAdd, List<GroupLightBean> devices, int groupAddress) {
        GroupManager.getInstance().setActionResult(new GroupActionResult() {
            @Override
            public void onCompleteAction(List<String> success, List<String> fail) {
                getSubDeviceLive().setValue(new SubDeviceBean(isAdd, 3, success, fail));
            }

            @Override
            public void onSubStart(String devNo) {

            }

            @Override
            public void onSubResult(String devNo, boolean isSuccess) {

            }
        });
        List<String> devicesMacs = new ArrayList<>();
        for (int x = 0; x < devices.size(); x++) {
            devicesMacs.add(devices.get(x).getDevNo());
        }
        GroupManager.getInstance().startAddGroup(isAdd, devicesMacs, groupAddress);
    }

    /**
     * Linear scan comparing device numbers with equals; returns the first match, or null when none
     * matches.
     */
    private synchronized DeviceDateBean searchDeviceByMac(String mac) {
        for (int x = 0; x < mDevices.size(); x++) {
            if (mDevices.get(x).getDevNo().equals(mac)) {

                return mDevices.get(x);
            }
        }
        return null;
    }

    private void updateDeviceState(String mac,int currPosition,boolean isAdd) {
         searchDeviceByMac(mac).setState(currPosition);
    }
}
