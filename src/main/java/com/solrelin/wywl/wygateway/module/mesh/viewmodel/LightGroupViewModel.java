/*
 * Drives the light-group screen. InitializationData looks up the device by MAC in the cached web
 * data. getGroupsWithLights loads that device's groups from the server into groups. getUseAddress
 * asks the server for a free group address for the stored home and, when one is usable, opens the
 * group-creation screen. Both requests report their outcome as an integer code on the single
 * resultCode LiveData, and both read mDevice, so InitializationData must run first.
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
import com.solrelin.wywl.wygateway.mesh.manager.MeshWebData;
import com.solrelin.wywl.wygateway.module.mesh.light.group.CreateLightGroupActivity;
import com.solrelin.wywl.wygateway.module.mesh.light.group.bean.GroupLightBean;
import com.solrelin.wywl.wygateway.module.mesh.light.group.bean.HttpData;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LightGroupViewModel extends ViewModel {

    /**
     * Address codes 0x21/0x22 and group codes 0x23/0x24 all differ, so one observer of resultCode
     * can tell which request finished and how.
     */
    public final static int GET_USE_ADDRESS_SUCCESS = 0x21;
    public final static int GET_USE_ADDRESS_FAIL    = 0x22;

    public DeviceDateBean mDevice;
    private  List<GroupLightBean> groups = new ArrayList<>();
    public static final int GET_LIGHT_GROUP_SUCCESS = 0x23;
    public static final int GET_LIGHT_GROUP_FAILED = 0x24;

    private final MutableLiveData<Integer> resultCode = new MutableLiveData<>();

    /**
     * The extra keys groupAddress, roomId and roomName must match the keys the target activity
     * reads; the address is the free one returned by getUseAddress.
     */
    private void stepIntoCreateGroup(Context context, String address, int roomId, String roomName) {
        Intent intent = new Intent(context, CreateLightGroupActivity.class);
        intent.putExtra("groupAddress",address);
        intent.putExtra("roomId",roomId);
        intent.putExtra("roomName",roomName);
        UIUtils.startActivity(intent);
    }

    public void InitializationData(String mac){
        this.mDevice = MeshWebData.getInstance().getSingleDevice(mac);
    }

    public List<GroupLightBean> getGroups() {
        return groups;
    }

    public void getGroupsWithLights(){
        RetrofitManager.getInstance().getGroupsWithLight(mDevice.getDevNo()).enqueue(new Callback<HttpData<List<GroupLightBean>>>() {
            @Override
            public void onResponse(Call<HttpData<List<GroupLightBean>>> call, Response<HttpData<List<GroupLightBean>>> response) {
                if (response.isSuccessful()){
                    // The field is replaced rather than filled in place, so a list obtained
                    // earlier from getGroups keeps its old contents.
                    groups = response.body().getData();
                    // Using setValue rather than postValue requires these callbacks to arrive on
                    // the main thread.
                    getHttpLiveData().setValue(LightGroupViewModel.GET_LIGHT_GROUP_SUCCESS);
                } else {
                    getHttpLiveData().setValue(LightGroupViewModel.GET_LIGHT_GROUP_FAILED);
                }
            }

            @Override
            public void onFailure(Call<HttpData<List<GroupLightBean>>> call, Throwable t) {
                getHttpLiveData().setValue(LightGroupViewModel.GET_LIGHT_GROUP_FAILED);
            }
        });
    }

    public MutableLiveData<Integer> getHttpLiveData() {
        return resultCode;
    }


    public void getUseAddress(Context context){
        // The home id comes from shared preferences and is sent as a decimal string, e.g. 12
        // becomes "12".
        int homeId = SPutils.getInt("homeid2");
        RetrofitManager.getInstance().usableaddress(homeId+"").enqueue(new MyCallback<HttpData<GroupLightBean>>() {
            // Set only when onSuccess finds a usable address. onComplete posts
            // GET_USE_ADDRESS_FAIL while it is still false, and onSuccess itself posts nothing for
            // a null payload or an unusable one.
            private boolean succeeded;

            @Override
            public void onComplete() {
                if (!succeeded) {
                    getHttpLiveData().setValue( GET_USE_ADDRESS_FAIL);
                }
            }

            @Override
            public void onFailure(int errorCode, String failure) {
                UIUtils.showToast(failure);
                getHttpLiveData().setValue( GET_USE_ADDRESS_FAIL);
            }

            @Override
            public void onSuccess(HttpData<GroupLightBean> data) {
                if (data.getData() != null && data.getData().isHasUsable()){
                    succeeded = true;
                    getHttpLiveData().setValue( GET_USE_ADDRESS_SUCCESS);
                    // Room id and name come from mDevice, so the group-creation screen opens for
                    // the device's own room.
                    stepIntoCreateGroup(context,data.getData().getAddress(), mDevice.getRoomId(), mDevice.getRoomName());
                }
            }
        });
    }
}
