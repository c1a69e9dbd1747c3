/*
 * Shows the gateway a device is linked to and lets the user cancel that link. initView parses the
 * "device" extra and fills in the gateway number and name. Tapping unlink opens a confirm dialog
 * whose right button calls unlink, which sends the request through MeshGateWayPresenter. The
 * presenter answers through onSuccess or onfailed, and both close the loading dialog. On success
 * the screen returns RESULT_OK with "unlink" set to true.
 */
package com.solrelin.wywl.wygateway.module.mesh.prosetting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.mesh.LinkGateWayBean;
import com.solrelin.wywl.wygateway.event.DeviceEvent;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.MeshGateWayContract;
import com.solrelin.wywl.wygateway.mvp.presenter.MeshGateWayPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.view.SignDialog;

import java.util.ArrayList;

public class SetGateWayActivity extends BaseMVPActivity<MeshGateWayContract.View,MeshGateWayPresenter> implements MeshGateWayContract.View {

    @BindView(R.id.tv_unlink)
    TextView tvUnlink;

    private static final String TAG = SetGateWayActivity.class.getSimpleName();
    private DeviceDateBean deviceDateBean;
    private SignDialog signDialog;
    @BindView(R.id.tv_gateway_name)
    TextView tvGatewayName;
    @BindView(R.id.tv_gateway_devno)
    TextView tvGatewayDevno;
    @BindView(R.id.title_middle)
    TextView titleMiddle;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_linkset_gateway;
    }

    @Override
    protected void initView() {
        tvUnlink.setOnClickListener(this);
        titleMiddle.setText(getString(R.string.string_link_gateway));
        // The device is parsed here, not in initData, and the click handler later reads its devNo.
        deviceDateBean = JsonUtils.parseJsonToBean(getIntent().getStringExtra("device"),DeviceDateBean.class);
        tvGatewayDevno.setText(deviceDateBean.getGatewayNo());
        // A null gatewayName falls back to the fixed label "超级面板".
        tvGatewayName.setText(deviceDateBean.gatewayName == null ? "超级面板": deviceDateBean.gatewayName);
    }

    @Override
    protected void initData() {

    }

    @Override
    public MeshGateWayPresenter initPresenter() {
        return new MeshGateWayPresenter(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onClick(View v) {
        // Only the tv_unlink id is handled here, after the base class sees the click.
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_unlink:
                showUnlinkDialog();
                break;
        }
    }

    private void unlink() {
        LinkGateWayBean linkGateWayBean = new LinkGateWayBean();
        // A blank gateway category and number, with this device's number as the only entry in
        // DevNoList, make up the request passed to linkGateWays.
        linkGateWayBean.GatewayCategory = "";
        linkGateWayBean.GatewayNo = "";
        ArrayList<String> list = new ArrayList<>();
        list.add(deviceDateBean.getDevNo());
        linkGateWayBean.DevNoList = list.toArray(new String[0]);
        myPresenter.linkGateWays(linkGateWayBean);
        // The loading dialog shown here is closed in both onSuccess and onfailed.
        showLoaddialog();
    }

    @Override
    public void onSuccess(int what, Object bean) {
        // Any what value counts as success. A device-refresh event is dispatched, and the caller
        // receives RESULT_OK with "unlink" set to true before the screen closes.
        hideLoaddialog();
        //发送事件，刷新设备列表
        TelinkMeshApplication.getInstance().dispatchEvent(new DeviceEvent(this, "com.wywl.REFRESH_DEVICE"));
        Intent intent = new Intent();
        intent.putExtra("unlink",true);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onfailed(int code, String errmsg) {
        hideLoaddialog();
        // Empty error messages close the loading dialog without a toast.
        if(!TextUtils.isEmpty(errmsg)) {
            UIUtils.showToast(errmsg);
        }
    }

    //---------------------- 弹框 start ---------------------

    private void showUnlinkDialog() {
        // A new dialog is built on every tap. The left button only dismisses it, and the right
        // button calls unlink.
        signDialog = new SignDialog.Builder(this)
                .setTitleText(UIUtils.getString(this, R.string.string_cancel_link))
                .setContentText(UIUtils.getString(this, R.string.string_unlink_dialog_content))
                .setLeftText(UIUtils.getString(SetGateWayActivity.this, R.string.string_unlink_dialog_left))
                .setRightText(UIUtils.getString(SetGateWayActivity.this, R.string.string_unlink_dialog_right))
                .setLeftOnClick(v -> signDialog.dismiss())
                .setRightOnClick(v -> unlink())
                .create();
        signDialog.show();
    }
    //---------------------- 弹框  end ---------------------
}
