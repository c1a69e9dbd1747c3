/*
 * Second step of adding a Wi-Fi camera, showing a QR code for the camera to scan. initData
 * relabels the layout shared with the first step, keeps the arguments bundle and asks the
 * presenter for a pairing token using HomePageFragment.HOOMID and TUYAUID. When onSuccess gets
 * that token, the Wi-Fi name, password and token parts are put in a map, turned into JSON and
 * drawn as a square QR bitmap as wide as the screen. Confirm on Wi-Fi with a token present
 * replaces fl_container with AddWifiCameraThreeFragment, passing it a bundle holding only the
 * token.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.zxing.WriterException;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.StepBean;
import com.solrelin.wywl.wygateway.bean.TuyaToken;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPFragment;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.networkreceiver.NetStatusWatch;
import com.solrelin.wywl.wygateway.networkreceiver.NetworkStatus;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.MakeQRCodeUtil;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.view.SignDialog;

import java.util.HashMap;
import java.util.Map;

public class AddWifiCameraQrcodeFragment extends BaseMVPFragment<HomeDataContract.View, HomeDataPresenter>
        implements HomeDataContract.View, NetStatusWatch.OnNetStatusChangedListener {
    /**
     * Read from the arguments only to be logged.
     */
    private String datastep;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.iv_stepwifi)
    ImageView ivStepwifi;
    @BindView(R.id.tv_content)
    TextView tvContent;
    private SignDialog signDialog;
    private StepBean valuebean;
    /**
     * The arguments bundle passed on by the first step; the confirm handler clears and refills
     * this same object for the next step.
     */
    private Bundle bundle;
    /**
     * Set by onSuccess for code 90 and checked by the confirm handler before moving on.
     */
    private TuyaToken tuyaToken;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homepage_addwificamerastep;
    }

    @Override
    protected void initData() {
        super.initData();
        // The layout is shared with the first step, so the button and content texts are replaced
        // for this step.
        tvConfirm.setText(UIUtils.getString(R.string.listendidi));
        tvContent.setText(UIUtils.getString(R.string.keepcamera));
        // The bundle is read from the arguments only on the first initData; later calls keep the
        // stored object.
        if (bundle == null) {
            bundle = getArguments();
            datastep = bundle.getString("datastep");
            LogUtils.d("datastep=" + datastep);
        }
            // The reply arrives in onSuccess. Until then tuyaToken stays null and a tap on confirm
            // requests it again.
            myPresenter.tuyaPairtoken(HomePageFragment.HOOMID, HomePageFragment.TUYAUID);
    }

    @Override
    protected void initView() {
        NetStatusWatch.getInstance().regisiterListener(this);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnectIsWifi()) {
                    // With no token yet, the tap requests the token again.
                    if (tuyaToken != null) {
                        AddWifiCameraThreeFragment threeFragment = new AddWifiCameraThreeFragment();
                        // After clear the next step receives only "token"; the Wi-Fi name and
                        // password are not passed on. Since this object is also this fragment's
                        // arguments, they are emptied as well.
                        bundle.clear();
                        bundle.putString("token", tuyaToken.getData().getToken());
                        threeFragment.setArguments(bundle);
                        startToFragment(getActivity(), R.id.fl_container, threeFragment);
                    } else {
                        myPresenter.tuyaPairtoken(HomePageFragment.HOOMID, HomePageFragment.TUYAUID);
                    }
                } else {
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
     * True only when attached, an active network is available, and its type name is exactly
     * "WIFI"; every other case gives false.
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

    @Override
    public HomeDataPresenter initPresenter() {
        // The presenter reports back through showLoading, hideLoading, onfailed and onSuccess
        // below.
        return new HomeDataPresenter(this);
    }

    @Override
    public void showLoading() {
            showLoaddialog();
    }

    @Override
    public void hideLoading() {
        hideLoaddialog();
    }

    @Override
    public void onfailed(int code, String errormessage) {
        // The reply can arrive after the fragment is detached, and the toast needs an activity as
        // context, so it is skipped then.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), errormessage, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(int code, Object data) {
        // Only code 90 is handled here. Other codes are ignored; failures are reported in onfailed.
        if (code == 90) {
            tuyaToken = (TuyaToken) data;
            if (tuyaToken != null && tuyaToken.getData() != null) {
                // The QR content needs both the token data and the "wifiname" and "password"
                // entries of the bundle.
                LogUtils.d("wifiname=" + bundle.getString("wifiname"));
                //二维码生成
                Map<String, String> qrmap = new HashMap<String, String>();
                // Keys are "s" for the Wi-Fi name, "p" for the password and "t" for region, token
                // and secret joined with no separator; for example the parts "R1", "T2" and "S3"
                // give "R1T2S3".
                qrmap.put("s", bundle.getString("wifiname"));
                qrmap.put("p", bundle.getString("password"));
                qrmap.put("t", tuyaToken.getData().getRegion() + tuyaToken.getData().getToken() + tuyaToken.getData().getSecret());
                if (tuyaToken != null) {
                    Bitmap logo = null;
                    // The screen width in pixels is used for both sides, so the code is square,
                    // for example 1080 by 1080 on a 1080-pixel-wide screen.
                    int qrcodesize = UIUtils.getScreenWidth();
                    // If encoding throws, logo stays null and the view receives no bitmap.
                    try {
                        logo = MakeQRCodeUtil.makeQRImage(JsonUtils.parseBeantojson(qrmap), qrcodesize, qrcodesize);
                    } catch (WriterException e) {
                        e.printStackTrace();
                    }
                    // The image view is sized to the same width and height as the bitmap so the
                    // code is shown at full size.
                    ivStepwifi.getLayoutParams().height = qrcodesize;
                    ivStepwifi.getLayoutParams().width = qrcodesize;
                    ivStepwifi.setImageBitmap(logo);//设置生成的二维码
                }
            }
        }
    }

    /**
     * Replaces the container content without a back stack entry, so back does not return to the QR
     * step; the context argument is not read.
     */
    public void startToFragment(final Context context, int mainContent, Fragment fragment) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(mainContent, fragment);
        transaction.commit();
    }
}
