/*
 * Collects the Wi-Fi name and password to send to a device, then forwards them with the device
 * details to the adding-progress screen. initData copies address, category, devno and devname from
 * the arguments. initView registers for network status changes and reads the current SSID,
 * requesting coarse location first on API 23 and above. A change away from Wi-Fi replaces the
 * shown name with a no-Wi-Fi string. Confirming packs the stored SSID, the typed password and the
 * four device values into one bundle.
 */
package com.solrelin.wywl.wygateway.module.adddevice;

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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.Navigation;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseFragment;
import com.solrelin.wywl.wygateway.networkreceiver.NetStatusWatch;
import com.solrelin.wywl.wygateway.networkreceiver.NetworkStatus;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.utils.WifiUtil;
import com.solrelin.wywl.wygateway.view.EyeEditText;
import com.solrelin.wywl.wygateway.view.SignDialog;

import java.util.List;

public class AddDeviceSelectWifiFragment extends BaseFragment implements NetStatusWatch.OnNetStatusChangedListener {
    @BindView(R.id.title_middle)
    TextView titleMiddle;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_wifiname)
    TextView tvWifiname;
    @BindView(R.id.iv_resetwifi)
    ImageView ivResetwifi;
    /**
     * Request code matched in onRequestPermissionsResult to recognise this fragment's location
     * request.
     */
    private static final int REQUEST_PERMISSION = 0x6e;

    @BindView(R.id.et_password)
    EyeEditText etPassword;
    private ConnectivityManager mConnectivityManager;
    private String wifiSSID;
    private String address;
    private String category;
    private String devno;
    private String devname;


    private SignDialog signDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_adddevice_selectwifi;
    }

    @Override
    protected void initData() {
        super.initData();
        // getArguments must be non-null here. Missing keys come back as null and are passed
        // through unchanged on confirm.
        address = getArguments().getString("address");
        category = getArguments().getString("category");
        devno = getArguments().getString("devno");
        devname = getArguments().getString("devname");
    }

    @Override
    protected void initView() {
        titleMiddle.setText("添加设备");
        // Network changes call back into onNetStatusChanged, which refreshes the shown Wi-Fi name.
        NetStatusWatch.getInstance().regisiterListener(this);
        checkPermission();
        ViewUtils.setOnClickListeners(this, ivResetwifi, tvConfirm);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.iv_resetwifi:
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
            case R.id.tv_confirm:
                Bundle bundle = new Bundle();
                // wifiSSID may be null if no name was ever read. Appending "" turns the editor's
                // text into a String.
                bundle.putString("wifiname", wifiSSID);
                bundle.putString("password", etPassword.getText() + "");
                bundle.putString("address", address);
                bundle.putString("category", category);
                bundle.putString("devno", devno);
                bundle.putString("devname", devname);
                Navigation.findNavController(activity, R.id.nav_fragment).navigate(R.id.fragment_adding_progress, bundle);

                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * 设置wifi名称
     */
    private void setWifiname() {
        if (getActivity() != null) {
            mConnectivityManager = (ConnectivityManager) getActivity().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Extra info normally holds the SSID in double quotes; a quoted name has them removed,
            // so "\"Home\"" becomes "Home".
            wifiSSID = networkInfo == null ? null : networkInfo.getExtraInfo();
            if (TextUtils.isEmpty(wifiSSID)) {
                // Fallback when extra info is empty.
                WifiUtil.getIns().init(getActivity().getApplicationContext());
                wifiSSID = WifiUtil.getIns().getConnectWifiSsid(getActivity());
            }
            // The length check keeps a lone quote character intact. For "\"", length 1 passes both
            // the starts-with and ends-with tests, but substring(1, 0) would throw.
            if (wifiSSID != null && wifiSSID.length() > 1 && wifiSSID.startsWith("\"") && wifiSSID.endsWith("\"")) {
                wifiSSID = wifiSSID.substring(1, wifiSSID.length() - 1);
            }
            tvWifiname.setText(wifiSSID);
        }
    }

    @Override
    public void onNetStatusChanged(NetworkStatus networkStatus) {
        // The status is compared by its enum constant name. Returning to Wi-Fi re-runs the
        // permission check, which re-reads the SSID when permission is already held.
        if (networkStatus.name().equals("NETWORK_WIFI")) {
            checkPermission();
        } else {
            wifiSSID = UIUtils.getString(R.string.nowifi);
            tvWifiname.setText(wifiSSID);
        }
    }

    /**
     * 弹出操作提示的框
     */
    private void showPopup() {
        // The dialog is built once and reused on later calls. The left button only dismisses it;
        // the right button dismisses it and opens the system Wi-Fi settings.
        if (signDialog == null) {
            signDialog = new SignDialog.Builder(getActivity())
                    .setTitleText(UIUtils.getString(getActivity(), R.string.string_alarm))
                    .setContentText(UIUtils.getString(getActivity(), R.string.string_only4G))
                    .setLeftOnClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            signDialog.dismiss();
                        }
                    })
                    .setRightText(UIUtils.getString(getActivity(), R.string.gotoreset))
                    .setRightOnClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            signDialog.dismiss();
                            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            startActivity(intent);
                        }
                    }).create();
        }
        signDialog.show();
    }

    private boolean isConnectIsWifi() {

        // Returns true only when an active network exists, is available, and has a type name
        // exactly equal to "WIFI". Otherwise it returns false.
        if ((getActivity().getApplicationContext() != null)) {
            ConnectivityManager connectivity = (ConnectivityManager) getActivity().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                String name = info.getTypeName();
                LogUtils.d("当前网络名称：" + name);
                return "WIFI".equals(name);
            } else {
                LogUtils.d("当前没有可用网络");
                return false;
            }
        }
        return false;
    }

    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The request is made only when an activity exists and permission is missing. With no
            // activity, setWifiname is reached but does nothing because of its own null check.
            if (getActivity()!=null&&getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_PERMISSION);
            } else {
                setWifiname();
            }
        } else {
            setWifiname();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            // Only the first result is checked. If it was denied, the Wi-Fi name is left
            // unchanged.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setWifiname();
            }
        }
    }

    /**
     * @return true 表示当前连接的是5G wifi
     */
    public static boolean isWifi5G(Context mContext) {
        int freq = 0;
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        // On API 21 and below, the quoted SSID is unwrapped into desiredMacAddress and matched
        // against the scan results, taking the first match's frequency. If nothing matches, freq
        // stays 0 and the result is false.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.LOLLIPOP) {
            String ssid = info.getSSID();
            if (ssid != null && ssid.length() > 2) {
                String desiredMacAddress = ssid.substring(1, ssid.length() - 1);
                List<ScanResult> wifiScanList = wifiManager.getScanResults();
                for (ScanResult wifi : wifiScanList) {
                    if (wifi.SSID.equals(desiredMacAddress)) {
                        freq = wifi.frequency;
                        LogUtils.d("freq====" + freq);
                        break;
                    }
                }
            }
        } else {
            // On newer versions, the frequency comes directly from the current connection info.
            freq = info.getFrequency();
            LogUtils.d("freq====" + freq);
        }
        // Frequencies strictly between 4900 and 5900 MHz count: 5180 or 5805 give true, while 2437
        // gives false.
        return (freq > 4900 && freq < 5900);
    }

    /**
     * Replaces whatever is in the container resId with the given fragment using a plain commit.
     * The context argument is not read.
     */
    public void startToFragment(Context context, int resId, Fragment fragment) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(resId, fragment);
        transaction.commit();
    }
}
