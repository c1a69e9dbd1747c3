/*
 * First step of adding a Wi-Fi camera. initData reads a JSON step description from the fragment
 * arguments, then shows the icon and text of its second step in the bound views. On confirm, the
 * active network is checked: on Wi-Fi the container fl_container is replaced with
 * AddWifiCameraQrcodeFragment, which receives the same arguments bundle; otherwise a dialog offers
 * to open the system Wi-Fi settings. The fragment registers with NetStatusWatch but its callback
 * does nothing, so the network is only checked at the moment of the tap.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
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
import com.solrelin.wywl.wygateway.networkreceiver.NetStatusWatch;
import com.solrelin.wywl.wygateway.networkreceiver.NetworkStatus;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.view.SignDialog;

public class AddWifiCameraFragment extends BaseFragment implements NetStatusWatch.OnNetStatusChangedListener {

    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.iv_stepwifi)
    ImageView ivStepwifi;
    /**
     * JSON text from the "datastep" argument; once non-empty it also marks that parsing has
     * already been done.
     */
    private String datastep;
    @BindView(R.id.tv_content)
    TextView tvContent;
    private SignDialog signDialog;
    private StepBean valuebean;
    /**
     * Arguments bundle, assigned together with datastep on the first initData and later handed
     * unchanged to the QR step.
     */
    private Bundle bundle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homepage_addwificamerastep;
    }

    @Override
    protected void initData() {
        super.initData();
        // Parsing happens only while datastep is empty, so a repeated initData skips the argument
        // read and the view setup.
        if (TextUtils.isEmpty(datastep)) {
            bundle = getArguments();
            datastep = bundle.getString("datastep");
            if (!TextUtils.isEmpty(datastep)) {
                // Only getStep2() of the parsed StepBean is used here, for the image and the text.
                valuebean = JsonUtils.parseJsonToBean(datastep, StepBean.class);
                GlideImgManager.loadImage(getActivity(), valuebean.getStep2().getIcon(), ivStepwifi);
                tvContent.setText(valuebean.getStep2().getText());
            }
        }

        LogUtils.d("datastep=" + datastep);
    }

    @Override
    protected void initView() {
        NetStatusWatch.getInstance().regisiterListener(this);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnectIsWifi()) {
                    AddWifiCameraQrcodeFragment qrcodeFragment = new AddWifiCameraQrcodeFragment();
                    // The QR step reads "datastep", "wifiname" and "password" from this bundle, so
                    // it must carry those keys from this fragment's arguments.
                    qrcodeFragment.setArguments(bundle);
                    startToFragment(getActivity(), R.id.fl_container, qrcodeFragment);
                } else {
                    // The dialog is built on the first tap without Wi-Fi and reused on later taps.
                    if (signDialog == null) {
                        signDialog = new SignDialog.Builder(getActivity())
                                .setTitleText(UIUtils.getString(getActivity(), R.string.string_alarm))
                                .setContentText(UIUtils.getString(getActivity(), R.string.string_alarmnowifi))
                                .setLeftOnClick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        signDialog.dismiss();
                                    }
                                })
                                .setRightText(UIUtils.getString(getActivity(), R.string.string_golink))
                                .setRightOnClick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        signDialog.dismiss();
                                        // 跳转到系统的网络设置界面
                                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                        startActivity(intent);
                                    }
                                })
                                .create();
                    }
                    signDialog.show();
                }
            }
        });
    }

    /**
     * Returns true only when the fragment is attached, an active network exists and is available,
     * and its type name equals "WIFI" exactly; mobile data, no network or a detached fragment give
     * false.
     */
    private boolean isConnectIsWifi() {
        if (getActivity() != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                String name = activeNetworkInfo.getTypeName();
                LogUtils.d("当前网络名称：" + name);
                if ("WIFI".equals(name)) {
                    return true;
                }
            } else {
                LogUtils.d("当前没有可用网络");
            }
        }
        return false;
    }

    @Override
    public void onNetStatusChanged(NetworkStatus networkType) {
    }

    /**
     * Swaps the container content for the given fragment without adding a back stack entry, so
     * back does not return to this step; the context argument is not read.
     */
    public void startToFragment(final Context context, int mainContent, Fragment fragment) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(mainContent, fragment);
        // commit schedules the transaction, so the swap happens on a later main-thread pass rather
        // than inside the click handler.
        transaction.commit();
    }
}
