/*
 * Runs the first step of adding a Zigbee gateway, using the same layout as the device flow. It
 * reads only the step JSON from its arguments, then shows the step-one image, as a GIF when the
 * icon path contains ".gif", and the step text. Confirm always opens AddZigbeeGatewayTwoFragment
 * with that JSON, with no presenter and no network call. The problem button is hidden when the
 * view is set up.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseFragment;
import com.solrelin.wywl.wygateway.bean.StepBean;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.view.SignDialog;

public class AddZigbeeGatewayFirstFragment extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_stepwifi)
    ImageView ivStepwifi;
    @BindView(R.id.tv_haveproblem)
    TextView tvHaveproblem;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    private String datastep;
    private StepBean valuebean;
    private String pair;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homepage_addzigbeefirst;
    }

    @Override
    protected void initData() {
        super.initData();
        // The arguments Bundle must be present; a missing "datastep" key gives null, which skips
        // the block below.
        datastep = getArguments().getString("datastep");
        LogUtils.d("datastep=" + datastep);
        if (!TextUtils.isEmpty(datastep)) {
            valuebean = JsonUtils.parseJsonToBean(datastep, StepBean.class);
            // Example: an icon ending in ".gif" is animated, while any other path, or a null icon,
            // goes to loadImage.
            if (valuebean.getStep1() != null && valuebean.getStep1().getIcon() != null&&valuebean.getStep1().getIcon().contains(".gif")) {
                GlideImgManager.loadGifImage(getActivity(), valuebean.getStep1().getIcon(), ivStepwifi);
            } else if (valuebean.getStep1() != null) {
                GlideImgManager.loadImage(getActivity(), valuebean.getStep1().getIcon(), ivStepwifi);
            }
            if (valuebean.getStep1() != null) {
                tvContent.setText(valuebean.getStep1().getText());
            }
        }

    }

    @Override
    protected void initView() {
        ViewUtils.setOnClickListeners(this, tvConfirm, tvHaveproblem);
        // The view is hidden after its listener is attached, so the listener stays registered but
        // cannot be tapped while the view is gone.
        tvHaveproblem.setVisibility(View.GONE);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.tv_confirm:
                // The parsed bean is not consulted, so this path works even when datastep was
                // empty; the JSON string is forwarded as received.
                twoFragment = new AddZigbeeGatewayTwoFragment();
                Bundle bundle = new Bundle();
                bundle.putString("datastep", datastep);
                twoFragment.setArguments(bundle);
                startToFragment(getActivity(), R.id.fl_container, twoFragment);
                break;
            case R.id.tv_haveproblem:
                shodialog();
                break;
        }
    }

    private SignDialog signDialog1;

    /**
     * The dialog is created once and reused, and both buttons only dismiss it.
     */
    private void shodialog() {
        if (signDialog1 == null) {
            signDialog1 = new SignDialog.Builder(getActivity()).setTitleText(UIUtils.getString(getActivity(), R.string.string_alarm))
                    .setContentText(UIUtils.getString(getActivity(), R.string.string_checkgateway))
                    .setLeftOnClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            signDialog1.dismiss();
                        }
                    }).setRightText(UIUtils.getString(getActivity(), R.string.iknow))
                    .setRightOnClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            signDialog1.dismiss();
                        }
                    })
                    .create();
        }
        signDialog1.show();

    }

    private AddZigbeeGatewayTwoFragment twoFragment;

    /**
     * The next step replaces the container's content and is pushed on the back stack under the
     * context's class name, so Back returns here; the commit is asynchronous.
     */
    public void startToFragment(Context context, int fragmentContainer, Fragment fragment) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(fragmentContainer, fragment);    //将特定UI和一个Fragment绑定
        fragmentTransaction.addToBackStack(context.getClass().getName());
        fragmentTransaction.commit();
    }

}
