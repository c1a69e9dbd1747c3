/*
 * Handles the reply to the mesh device-data request that DeviceSettingActivity sends after its
 * password check. Every outcome hides the activity's loading dialog and errors become toasts. A
 * body with code 200 opens DataSettingActivity. It reads the activity's package-visible databean
 * directly, so that field must be filled before the request is enqueued.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.text.TextUtils;

import com.solrelin.wywl.wygateway.bean.HttpMeshDataBean;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class DeviceDataCallback implements Callback<HttpMeshDataBean> {
    final DeviceSettingActivity activity;

    DeviceDataCallback(DeviceSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<HttpMeshDataBean> call, Throwable t) {
        activity.hideLoading();
        UIUtils.showToast("获取数据失败" + (TextUtils.isEmpty(t.getMessage()) ? "" : ":") + t.getMessage());
    }

    @Override
    public void onResponse(Call<HttpMeshDataBean> call, Response<HttpMeshDataBean> response) {
        HttpMeshDataBean body = response.body();
        if (body == null) {
            UIUtils.showToast("获取数据失败");
        } else if (Objects.equals(200, body.getCode())) {
            String topicTemplate = "";
            String payloadTemplate = "";
            // If several abilities have the identity "selfcheck", the last one wins. With none,
            // both templates stay empty strings and DataSettingActivity still opens.
            for (int i = 0; i < activity.databean.getAbilities().size(); i++) {
                if ("selfcheck".equals(activity.databean.getAbilities().get(i).getAbilityIdentity())) {
                    payloadTemplate = activity.databean.getAbilities().get(i).getPayloadTemplate();
                    topicTemplate = activity.databean.getAbilities().get(i).getTopicTemplate();
                }
            }
            UIUtils.startActivity(DataSettingActivity.createIntent(activity, activity.databean.getCategory(), activity.databean.getDevNo(), payloadTemplate, topicTemplate, body.getData()));
        } else {
            UIUtils.showToast("获取数据失败" + (TextUtils.isEmpty(body.getMsg()) ? "" : ":") + body.getMsg());
        }
        activity.hideLoading();
    }
}
