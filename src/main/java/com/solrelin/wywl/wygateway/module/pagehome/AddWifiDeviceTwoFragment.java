/*
 * Second step of adding a Wi-Fi device: it shows the phone's current Wi-Fi name, takes a password
 * and hands both to the next step. initView registers for network changes and calls
 * checkPermission. That reads the network name through setWifiname, either at once or once the
 * location grant arrives in onRequestPermissionsResult. initData takes the step JSON and pairing
 * mode from the arguments. On confirm, nothing happens unless the active network is Wi-Fi, and a 5
 * GHz network opens a dialog that leads to Wi-Fi settings. Otherwise the container is replaced by
 * AddWifiCameraFragment or AddWifiDeviceThreeFragment, with name, password, BSSID and step data in
 * a Bundle.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseFragment;
import com.solrelin.wywl.wygateway.bean.StepBean;
import com.solrelin.wywl.wygateway.networkreceiver.NetStatusWatch;
import com.solrelin.wywl.wygateway.networkreceiver.NetworkStatus;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.utils.WifiUtil;
import com.solrelin.wywl.wygateway.view.EyeEditText;
import com.solrelin.wywl.wygateway.view.SignDialog;

import java.util.List;

public class AddWifiDeviceTwoFragment extends BaseFragment implements NetStatusWatch.OnNetStatusChangedListener {
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_wifiname)
    TextView tvWifiname;
    @BindView(R.id.tv_resetwifi)
    TextView tvResetwifi;
    @BindView(R.id.et_password)
    EyeEditText etPassword;

    /**
     * category and factory come from the parsed step bean, while datastep and pair are read
     * straight from the arguments.
     */
    private String category;
    /**
     * Shown in tvWifiname and sent to the next step; it is replaced by the no-Wi-Fi text when the
     * network stops being Wi-Fi.
     */
    private String wifiname;
    private String factory;
    private String datastep;
    private String pair;
    private StepBean valuebean;
    /**
     * Built once on first use in showPopup and reused on later confirms.
     */
    private SignDialog signDialog;
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to this request.
     */
    private static final int REQUEST_PERMISSION = 110;
    private ConnectivityManager mConnectivityManager;


    /**
     * Below API 23 the name is read at once. From 23 on, without coarse location, setWifiname runs
     * only after a grant reaches onRequestPermissionsResult, so a denial leaves the shown name
     * unchanged. A null activity falls to the else branch, where setWifiname does nothing.
     */
    private void checkPermission() {
        // 如果API级别>=23 就执行权限检查
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            if (getActivity() != null && getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                        REQUEST_PERMISSION);
            } else {
                setWifiname();
            }
        } else {
            setWifiname();
        }
    }

    /**
     * Decides by the type name of the active network: true only for an available network named
     * "WIFI". Mobile data or no network gives false, and onViewClick then ignores the confirm tap
     * without feedback.
     */
    private boolean isConnectIsWifi() {
        if (getActivity().getApplicationContext() == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) getActivity().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
            String name = activeNetworkInfo.getTypeName();
            LogUtils.d("当前网络名称：" + name);
            if ("WIFI".equals(name)) {
                return true;
            }
            return false;
        }
        LogUtils.d("当前没有可用网络");
        return false;
    }

    /**
     * Treated as 5G only when the frequency in MHz is strictly between 4900 and 5900, e.g. 5180 or
     * 5805 gives true and 2437 gives false.
     */
    public static boolean isWifi5G(Context context) {
        int freq = 0;
        WifiManager wManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wConnectInfo = wManager.getConnectionInfo();

        // Up to API 21 the frequency is found by matching the connected SSID against the scan
        // results. freq stays 0, and so the result is false, when no result matches or the SSID
        // has 2 characters or fewer.
        if (Build.VERSION.SDK_INT <= 21) {
            String currentSSID = wConnectInfo.getSSID();
            if (currentSSID != null && currentSSID.length() > 2) {
                // Drops the first and last character, e.g. "\"Home\"" gives Home, so it can be
                // compared with ScanResult.SSID.
                String ssid = currentSSID.substring(1, currentSSID.length() - 1);
                List<ScanResult> wifiList = wManager.getScanResults();
                for (ScanResult wifi : wifiList) {
                    if (wifi.SSID.equals(ssid)) {
                        freq = wifi.frequency;
                        LogUtils.d("freq====" + freq);
                        break;
                    }
                }
            }
        } else {
            // Newer versions read the frequency directly from the connection info, e.g. 2412 gives
            // false.
            freq = wConnectInfo.getFrequency();
            LogUtils.d("freq====" + freq);
        }
        return freq > 4900 && freq < 5900;
    }


    /**
     * Takes the name from the extra info of the Wi-Fi NetworkInfo. When that is null or empty, it
     * falls back to WifiUtil, which is initialised first with the application context.
     */
    private void setWifiname() {
        if (getActivity() != null) {
            mConnectivityManager = (ConnectivityManager) getActivity().getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            wifiname = wifiNetworkInfo == null ? null : wifiNetworkInfo.getExtraInfo();
            if (TextUtils.isEmpty(wifiname)) {
                WifiUtil.getIns().init(getActivity().getApplicationContext());
                wifiname = WifiUtil.getIns().getConnectWifiSsid(getActivity());
            }
            // A name given in quotes has them removed, e.g. "\"Home\"" becomes Home.
            if (wifiname != null && wifiname.length() > 1 && wifiname.startsWith("\"") && wifiname.endsWith("\"")) {
                wifiname = wifiname.substring(1, wifiname.length() - 1);
            }
            tvWifiname.setText(wifiname);
        }
    }


    /**
     * The left button only closes the dialog. The right button closes it and opens the system
     * Wi-Fi settings so the user can change network.
     */
    private void showPopup() {
        if (signDialog==null){
            signDialog = new SignDialog.Builder(getActivity())
                    .setTitleText(UIUtils.getString(getActivity(), R.string.string_alarm))
                    .setContentText(UIUtils.getString(getActivity(), R.string.string_only4G))
                    .setLeftOnClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            signDialog.dismiss();
                        }
                    })
                    .setRightText(UIUtils.getString(getActivity(), R.string.gotoreset))
                    .setRightOnClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            signDialog.dismiss();
                            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            startActivity(intent);
                        }
                    }).create();
        }

        signDialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homepage_addwifitwo;
    }

    @Override
    protected void initData() {
        super.initData();
        // The arguments are read only while datastep is empty, so later initData calls keep the
        // values already parsed. Without a datastep argument, factory and category stay null.
        if (TextUtils.isEmpty(datastep)){
            datastep = getArguments().getString("datastep");
            pair = getArguments().getString("pair");
            LogUtils.d("datastep="+datastep);
            if (!TextUtils.isEmpty(datastep)){
                valuebean=JsonUtils.parseJsonToBean(datastep,StepBean.class);
                factory=valuebean.getFactory();
                category=valuebean.getCategory();
            }
        }
    }

    @Override
    protected void initView() {
        NetStatusWatch.getInstance().regisiterListener(this);
        checkPermission();
        // Both views send their clicks to onViewClick.
        ViewUtils.setOnClickListeners(this, tvResetwifi, tvConfirm);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_resetwifi:
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
                break;
            // The checks run in order, Wi-Fi first and then the band; only a non-5 GHz Wi-Fi
            // connection moves on to the next step.
            case R.id.tv_confirm:
                if (!isConnectIsWifi()){
                    return;
                }
                boolean is5G = isWifi5G(getActivity());
                if (is5G) {
                    showPopup();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("wifiname", wifiname);
                    // Appending "" turns the Editable into a String, and an empty field gives "".
                    bundle.putString("password", etPassword.getText() + "");
                    bundle.putString("bssid", WifiUtil.getMacAddrBssid());
                    bundle.putString("factory",factory);
                    bundle.putString("category",category);
                    bundle.putString("datastep", datastep);
                    Fragment fragment;
                    // Only Tuya devices with scan-code pairing go to the camera step; e.g. factory
                    // "Tuya" with any other pair value goes to AddWifiDeviceThreeFragment.
                    if ("Tuya".equals(factory) && "scancode".equals(pair)) {
                        fragment = new AddWifiCameraFragment();
                    } else {
                        fragment = new AddWifiDeviceThreeFragment();
                    }
                    fragment.setArguments(bundle);
                    startToFragment(getActivity(), R.id.fl_container, fragment);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onNetStatusChanged(NetworkStatus status) {
        // Compares the enum constant's name. Going back to Wi-Fi rereads the name through
        // checkPermission, and any other status shows the no-Wi-Fi text at once.
        if (status.name().equals("NETWORK_WIFI")) {
            checkPermission();
        } else {
            wifiname = UIUtils.getString(R.string.nowifi);
            tvWifiname.setText(wifiname);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // requestCode即所声明的权限获取码，在requestPermissions时传入
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because only one permission is requested. An empty
        // grantResults array, as when the request is cancelled, is ignored.
        if (requestCode == REQUEST_PERMISSION
                && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setWifiname();
            }
        }
    }

    /**
     * replace removes the current fragment from the container, and since nothing is added to the
     * back stack, the back key does not return to this step.
     */
    public void startToFragment(Context context, int container, Fragment fragment) {
        // FragmentTransaction 事务
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(container, fragment);
        transaction.commit();
    }
}
