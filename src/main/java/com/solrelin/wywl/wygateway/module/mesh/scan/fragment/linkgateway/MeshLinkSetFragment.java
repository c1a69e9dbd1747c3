/*
 * Shows which gateway a device is linked to and lets the user remove that link. The device arrives
 * as a serialized DeviceDateBean argument. Confirming the dialog sends a link request with blank
 * gateway fields for this one device through MeshGateWayPresenter. Success closes the whole
 * activity, while failure only hides the loading dialog and shows any message.
 */
package com.solrelin.wywl.wygateway.module.mesh.scan.fragment.linkgateway;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.mesh.LinkGateWayBean;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPFragment;
import com.solrelin.wywl.wygateway.mvp.contract.MeshGateWayContract;
import com.solrelin.wywl.wygateway.mvp.presenter.MeshGateWayPresenter;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.view.SignDialog;

import java.util.ArrayList;
import java.util.List;

public class MeshLinkSetFragment extends BaseMVPFragment<MeshGateWayContract.View, MeshGateWayPresenter> implements MeshGateWayContract.View {

    @BindView(R.id.tv_unlink)
    TextView tvUnlink;
    @BindView(R.id.title_middle)
    TextView titleMiddle;
    @BindView(R.id.tv_gateway_name)
    TextView tvGatewayName;
    @BindView(R.id.tv_gateway_devno)
    TextView tvGatewayDevno;
    private DeviceDateBean deviceDateBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_linkset_gateway;
    }

    @Override
    protected void initView() {
        tvUnlink.setOnClickListener(this);
        titleMiddle.setText(getString(R.string.string_link_gateway));
        // The fragment needs a DeviceDateBean argument under the key "device". initView reads it
        // before any click can reach unlink.
        deviceDateBean = (DeviceDateBean) getArguments().getSerializable("device");
        tvGatewayDevno.setText(deviceDateBean.getGatewayNo());
        // The name row is filled with the gateway category.
        tvGatewayName.setText(deviceDateBean.getGatewayCategory());
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public MeshGateWayPresenter initPresenter() {
        return new MeshGateWayPresenter(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_unlink:
                showUnlinkDialog();
                break;
        }
    }

    @Override
    public void onSuccess(int code, Object result) {
        // The activity finishes on any success code, not only on one specific code.
        hideLoaddialog();
        getActivity().finish();
    }

    @Override
    public void onfailed(int code, String msg) {
        hideLoaddialog();
        // Empty or null messages are not shown as a toast.
        if (!TextUtils.isEmpty(msg)) {
            UIUtils.showToast(msg);
        }
    }

    @Override
    public void showLoading() {

    }

    /**
     * Kept in a field so the left button's lambda can dismiss the same dialog.
     */
    private SignDialog signDialog;

    private void showUnlinkDialog() {
        signDialog = new SignDialog.Builder(getActivity())
                .setTitleText(UIUtils.getString(getActivity(), R.string.string_cancel_link))
                .setContentText(UIUtils.getString(getActivity(), R.string.string_unlink_dialog_content))
                .setLeftText(UIUtils.getString(getActivity(), R.string.string_unlink_dialog_left))
                .setRightText(UIUtils.getString(getActivity(), R.string.string_unlink_dialog_right))
                .setLeftOnClick(view -> {
                    signDialog.dismiss();
                })
                .setRightOnClick(view -> {
                    // The right button starts the request without dismissing the dialog here.
                    unlink();
                })
                .create();
        signDialog.show();
    }

    private void unlink() {
        LinkGateWayBean linkGateWayBean = new LinkGateWayBean();
        // The gateway fields are blank, and DevNoList holds only this device's number, so the
        // array has length one.
        linkGateWayBean.GatewayCategory = "";
        linkGateWayBean.GatewayNo = "";
        List<String> macs = new ArrayList<>();
        macs.add(deviceDateBean.getDevNo());
        linkGateWayBean.DevNoList = macs.toArray(new String[0]);
        myPresenter.linkGateWays(linkGateWayBean);
        // The loading dialog is opened here and closed in onSuccess or onfailed, because
        // showLoading and hideLoading are empty.
        showLoaddialog();
    }
}
