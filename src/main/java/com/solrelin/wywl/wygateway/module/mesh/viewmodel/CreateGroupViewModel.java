/*
 * Creates a light group on the server and routes the UI to the success or failure screen.
 * InitializationData publishes the online lights through onlineLiveData and clears any earlier
 * group. createGroup posts the group request and reports ADD_GROUP_SUCCESS or ADD_GROUP_FAIL
 * through the HttpCodeViewModel passed to setHttpLiveData, so that must be set before a response
 * arrives. After success, step2CreateGroupSuccess reads the returned group and the request built
 * by createGroup.
 */
package com.solrelin.wywl.wygateway.module.mesh.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.content.Intent;

import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.httpretrofit.PostBody;
import com.solrelin.wywl.wygateway.httpretrofit.RetrofitManager;
import com.solrelin.wywl.wygateway.mesh.manager.MeshWebData;
import com.solrelin.wywl.wygateway.module.mesh.light.group.CreateLightGroupFailedActivity;
import com.solrelin.wywl.wygateway.module.mesh.light.group.CreateLightGroupSuccessActivity;
import com.solrelin.wywl.wygateway.module.mesh.light.group.bean.HttpData;
import com.solrelin.wywl.wygateway.module.mesh.light.group.bean.UpdateLightGroupBean;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateGroupViewModel extends ViewModel {
    public DeviceDateBean mDevice;
    private HttpCodeViewModel mHttpViewModel;

    private DeviceDateBean groupDeviceBean;
    private UpdateLightGroupBean updateLightGroupBean;

    private List<DeviceDateBean> onlineLights = new ArrayList<>();
    private List<DeviceDateBean> checkedLights = new ArrayList<>();
    private List<DeviceDateBean> successLights = new ArrayList<>();
    private List<DeviceDateBean> failedLights = new ArrayList<>();

    private final MutableLiveData<List<DeviceDateBean>> onlineLiveData = new MutableLiveData<>();

    public void InitializationData() {
        onlineLights = MeshWebData.getInstance().getOnlineLights();
        getOnlineLights().setValue(onlineLights);
        // Cleared so a group returned by an earlier createGroup does not carry into this session.
        groupDeviceBean = null;
    }

    /**
     * Address and room id are sent as decimal strings, e.g. address 49153 becomes "49153". The
     * light list holds only each checked light's device number.
     */
    public void createGroup(List<DeviceDateBean> checkedLights, int address, int roomId, String roomName, String groupName) {
        updateLightGroupBean = new UpdateLightGroupBean();
        updateLightGroupBean.setAddress("" + address);
        updateLightGroupBean.setName(groupName);
        updateLightGroupBean.setRoomId("" + roomId);
        updateLightGroupBean.setRoomName(roomName);

        List<String>  list = new ArrayList<>();
        for (DeviceDateBean data : checkedLights) {
            list.add(data.getDevNo());
        }
        updateLightGroupBean.setLightDevNoList(list.toArray());

        // Retrofit delivers these callbacks on the Android main thread, which setValue on the
        // LiveData requires.
        RetrofitManager.getInstance().addLightGroups(PostBody.toBody(JsonUtils.parseBeantojson(updateLightGroupBean)))
                .enqueue(new Callback<HttpData<DeviceDateBean>>() {
                    @Override
                    public void onResponse(Call<HttpData<DeviceDateBean>> call, Response<HttpData<DeviceDateBean>> response) {
                        // A non-2xx response posts ADD_GROUP_FAIL, as onFailure does.
                        if (response.isSuccessful()) {
                            // Stored for step2CreateGroupSuccess, which serializes it into the
                            // success screen's intent.
                            groupDeviceBean = response.body().getData();
                            mHttpViewModel.getHttpLiveData().setValue(HttpCodeViewModel.ADD_GROUP_SUCCESS);
                        } else {
                            mHttpViewModel.getHttpLiveData().setValue(HttpCodeViewModel.ADD_GROUP_FAIL);
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpData<DeviceDateBean>> call, Throwable t) {
                        mHttpViewModel.getHttpLiveData().setValue(HttpCodeViewModel.ADD_GROUP_FAIL);
                    }
                });
    }

    public MutableLiveData<List<DeviceDateBean>> getOnlineLights() {
        return onlineLiveData;
    }

    public void setHttpLiveData(HttpCodeViewModel mHttpViewModel) {
        this.mHttpViewModel = mHttpViewModel;
    }

    /**
     * Puts the group address, room name, room id and failed light data into extras. It reads no
     * state of this model, so it does not depend on createGroup having run.
     */
    public void step2CreateGroupFail(Context activity, String onFailLight, String group, String room, Integer roomId) {
        Intent intent = new Intent(activity, CreateLightGroupFailedActivity.class);
        intent.putExtra("groupAddress", group);
        intent.putExtra("roomId", roomId);
        intent.putExtra("roomName", room);
        intent.putExtra("lightData", onFailLight);
        UIUtils.startActivity(intent);
    }

    public void step2CreateGroupSuccess(Context activity) {
        Intent intent = new Intent(activity, CreateLightGroupSuccessActivity.class);
        intent.putExtra("group", JsonUtils.parseBeantojson(groupDeviceBean));
        // Counts the lights sent in the request, not ones the server confirmed.
        intent.putExtra("lightNo", updateLightGroupBean.getLightDevNoList().length);
        UIUtils.startActivity(intent);
    }
}
