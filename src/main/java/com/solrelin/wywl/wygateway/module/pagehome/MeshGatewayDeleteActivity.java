/*
 * Unbinds selected mesh devices from a gateway, reusing MeshGatewayManagerActivity for the device
 * grid and its selection. The start intent carries the device JSON, the gateway number and the
 * category. Clicking the delete button submits an "unbind" request for the checked devices. On
 * success it dispatches a device refresh event, drops those devices from the grid and shows a
 * toast.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.CommonBean;
import com.solrelin.wywl.wygateway.event.DeviceEvent;
import com.solrelin.wywl.wygateway.httpretrofit.MyCallback;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.utils.UIUtils;

/**
 * 网关删除子设备页面
 */
public class MeshGatewayDeleteActivity extends MeshGatewayManagerActivity {

    /**
     * The extra keys are the base class constants, so init in MeshGatewayManagerActivity can read
     * these values back.
     */
    public static Intent createStartIntent(Context context, String meshMessage, String gatewayNo,String gatewayCategory) {
        Intent intent = new Intent(context, MeshGatewayDeleteActivity.class);
        intent.putExtra(MESH_DATA, meshMessage);
        intent.putExtra(MESH_GATEWAY_CATEGORY, gatewayCategory);
        intent.putExtra(MESH_GATEWAY_NO, gatewayNo);
        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mesh_gateway_delete;
    }
    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        // Only the delete button triggers a request; any other child click is left to the parent
        // handler that ran above.
        if (v.getId()==R.id.meshGatewayDelete){
            // With no device checked, the request is never sent and a toast asks the user to
            // choose devices.
            submitHandlerRequest("unbind", new MyCallback<CommonBean>() {
                @Override
                public void onSuccess(CommonBean data) {
                    TelinkMeshApplication.getInstance().dispatchEvent(
                            new DeviceEvent(this, "com.wywl.REFRESH_DEVICE"));
                    // The grid shrinks by the devices checked at success time, using the base
                    // class list and adapter.
                    removeDevices(getCheckedDevices());
                    UIUtils.showToast("解绑成功");
                }

                @Override
                public void onFailure(int code, String msg) {
                    UIUtils.showToast(msg);
                }

                @Override
                public void onComplete() {
                    // Closes the loading dialog that was opened just before the request was
                    // enqueued.
                    hideLoaddialog();
                }
            });
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // The listener is set after super.initView, so the grid and adapter already exist when
        // clicks arrive.
        findViewById(R.id.meshGatewayDelete).setOnClickListener(this);
    }
}
