/*
 * Loads a light group's member lights, saves edited group parameters over HTTP and opens the
 * related screens. Each HTTP outcome is reported as a code on the shared HttpCodeViewModel, which
 * setHttpLiveData must supply before any response arrives. InitializationData must run first,
 * since getLightGroupParams and step2SettingActivity read mDevice.
 */
package com.solrelin.wywl.wygateway.module.mesh.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.content.Intent;

import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.httpretrofit.MyCallback;
import com.solrelin.wywl.wygateway.httpretrofit.PostBody;
import com.solrelin.wywl.wygateway.httpretrofit.RetrofitManager;
import com.solrelin.wywl.wygateway.mesh.manager.MeshWebData;
import com.solrelin.wywl.wygateway.module.mesh.devsetting.GroupLightSettingActivity;
import com.solrelin.wywl.wygateway.module.mesh.light.group.CreateLightGroupActivity;
import com.solrelin.wywl.wygateway.module.mesh.light.group.SingleLightActivity;
import com.solrelin.wywl.wygateway.module.mesh.light.group.bean.GroupLightBean;
import com.solrelin.wywl.wygateway.module.mesh.light.group.bean.HttpData;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.List;

public class GroupViewModel extends ViewModel {

    private HttpCodeViewModel mHttpViewModel;
    public DeviceDateBean mDevice;
    private List<GroupLightBean> groupLightBeans;
    private String errorMsg;

    public void InitializationData(String Devno) {
        mDevice = MeshWebData.getInstance().getSingleDevice(Devno);
    }

    public void setHttpLiveData(HttpCodeViewModel mHttpViewModel) {
        this.mHttpViewModel = mHttpViewModel;
    }

    // 修改灯组参数
    public void updateLightGroupParams(String groupJson) {
        // groupJson is sent unchanged as the request body. Only UPDATE_GROUP_LIGHT_SUCCESS or
        // UPDATE_GROUP_LIGHT_FAILED is reported.
        RetrofitManager.getInstance().updateLightGroups(PostBody.toBody(groupJson))
                .enqueue(new MyCallback<HttpData<DeviceDateBean>>() {
                    // Empty, because the outcome is reported only from onFailure or onSuccess.
                    @Override
                    public void onComplete() {
                    }

                    // The status code and body are not kept, so observers see only the failure
                    // code.
                    @Override
                    public void onFailure(int code, String Json) {
                        mHttpViewModel.getHttpLiveData().setValue(HttpCodeViewModel.UPDATE_GROUP_LIGHT_FAILED);
                    }

                    @Override
                    public void onSuccess(HttpData<DeviceDateBean> t) {
                        // The returned group data is discarded and only the result code is
                        // published.
                        mHttpViewModel.getHttpLiveData().setValue(HttpCodeViewModel.UPDATE_GROUP_LIGHT_SUCCESS);
                    }
                });
    }

    // 灯组 获取灯
    public void getLightGroupParams() {
        // The group is looked up by mDevice's device number. An observer of
        // GET_GROUP_LIGHT_SUCCESS then reads the list through getGroupLightBeans.
        RetrofitManager.getInstance().getGroupLights(mDevice.getDevNo())
                .enqueue(new MyCallback<HttpData<List<GroupLightBean>>>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onFailure(int code, String Json) {
                        // errorMsg is set for code 400 and cleared for other codes. Read it
                        // only after GET_GROUP_LIGHT_FAILED.
                        if (code == 400) {
                            errorMsg = "DEVICE_NOT_EXIST";
                        } else {
                            errorMsg = "";
                        }
                        mHttpViewModel.getHttpLiveData().setValue(HttpCodeViewModel.GET_GROUP_LIGHT_FAILED);
                    }

                    @Override
                    public void onSuccess(HttpData<List<GroupLightBean>> t) {
                        // Replaces any list from an earlier load; step2SettingActivity serializes
                        // whatever is held here.
                        groupLightBeans = t.getData();
                        mHttpViewModel.getHttpLiveData().setValue(HttpCodeViewModel.GET_GROUP_LIGHT_SUCCESS);
                    }
                });
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * Null until the first successful load.
     */
    public List<GroupLightBean> getGroupLightBeans() {
        return groupLightBeans;
    }

    /**
     * Puts the two JSON strings into the data and lightData extras and starts the screen from the
     * given context, with no result expected.
     */
    public void step2LightCreateActivity(Context activity, String regionMessageStr, String DeviceStr) {
        Intent intent = new Intent(activity, CreateLightGroupActivity.class);
        intent.putExtra("data", regionMessageStr);
        intent.putExtra("lightData", DeviceStr);
        activity.startActivity(intent);
    }

    /**
     * Serializes the device and the last loaded light list into the start intent and opens it for
     * a result with request code 1000, which the caller's onActivityResult has to match.
     */
    public void step2SettingActivity(Context activity) {
        Intent intent = GroupLightSettingActivity.createStartIntent(activity,
                JsonUtils.parseBeantojson(mDevice),
                JsonUtils.parseBeantojson(groupLightBeans));
        UIUtils.startActivityForResult(intent, 1000);
    }

    /**
     * Same as step2LightCreateActivity, with the device list added under lightDatas, for the
     * single-light screen.
     */
    public void step2LightSingleActivity(Context activity, String regionMessageStr, String DeviceStr, String DeviceList) {
        Intent intent = new Intent(activity, SingleLightActivity.class);
        intent.putExtra("data", regionMessageStr);
        intent.putExtra("lightData", DeviceStr);
        intent.putExtra("lightDatas", DeviceList);
        activity.startActivity(intent);
    }
}
