/*
 * Collects the Wi-Fi name and password for gateway setup and passes them, along with the BSSID
 * from WifiUtil, to LinkingWifiGatewayActivity. On start it requests location permission and fills
 * the name from the connected network when permission is available. Tapping the name field reads
 * the last scan into a deduplicated SSID list and shows it in a picker popup, whose complete
 * button replaces the name. The next button refuses to continue until a name is set.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.PermissionUtil;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.utils.WifiUtil;
import com.solrelin.wywl.wygateway.view.CommonPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConfigWifiMessageActivity extends BaseActivity {

    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_wifiname)
    TextView tvWifiname;
    @BindView(R.id.et_wifipassword)
    TextView etWifipassword;

    private String              wifiname;
    /**
     * SSIDs shown in the picker, cleared and rebuilt in scan order on each getWifiList call.
     */
    private List<String>        wifinamelist = new ArrayList<>();
    private PermissionUtil      permissionUtil;
    private CommonPopupWindow   wifiPopupWindow;
    private ConnectivityManager mConnectivityManager;
    /**
     * Picker inside the popup; created by setwifiPopupWindow and read when complete is tapped.
     */
    private NumberPickerView picker_year;
    /**
     * Links the permission request in initData to its answer in onRequestPermissionsResult.
     */
    private static final int REQUSEST_CODE = 126;

    @Override
    protected int getLayoutResId() { return R.layout.activity_homepage_configwifimessage; }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText(UIUtils.getString(this, R.string.setwifi_device));
        ViewUtils.setOnClickListeners(this, tvNext,tvWifiname);
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.tv_next:
                // Only the name is required; the password may be empty.
                if (!TextUtils.isEmpty(wifiname)) {
                    Intent intent = new Intent(this, LinkingWifiGatewayActivity.class);
                    intent.putExtra("wifiname", wifiname);
                    intent.putExtra("wifipassword", etWifipassword.getText().toString());
                    // The BSSID comes from WifiUtil, not from the picked network.
                    intent.putExtra("bssid", WifiUtil.getMacAddrBssid());
                    UIUtils.startActivity(intent);
                } else {
                    UIUtils.showToast(UIUtils.getString(this, R.string.pleaseselectwifi));
                }
                break;
            case R.id.tv_wifiname:
                // The popup is rebuilt on every tap and shown only when the scan yields at least
                // one name.
                getWifiList();
                if (!wifinamelist.isEmpty()) {
                    setwifiPopupWindow();
                    picker_year.refreshByNewDisplayedValues(wifinamelist.toArray(new String[0]));
                    wifiPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                }
                break;
        }
    }

    /**
     * Reads the last scan results without starting a new scan. Entries are deduplicated by SSID
     * plus capabilities, so two "Home" entries with equal security collapse into one, while "Home"
     * with different security strings both stay, and the name list can then hold the same SSID
     * twice. Empty SSIDs are dropped. With no results, WifiUtil turns Wi-Fi on and empty lists are
     * returned.
     */
    public List<ScanResult> getWifiList() {
        wifinamelist.clear();
        Context context = getApplicationContext();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> scanResults = null;
        scanResults = wifiManager.getScanResults();
        List<ScanResult> noSameNameWifiList = new ArrayList();
        if (scanResults != null && scanResults.size() > 0) {
            HashMap<String, Integer> signalStrength = new HashMap<String, Integer>();
            for (int i = 0; i < scanResults.size(); i++) {
                ScanResult scanResult = scanResults.get(i);
                String json = JsonUtils.parseBeantojson(scanResult);
                LogUtils.d(json);
                if (!scanResult.SSID.isEmpty()) {
                    String key = scanResult.SSID + " " + scanResult.capabilities;
                    if (!signalStrength.containsKey(key)) {
                        signalStrength.put(key, i);
                        noSameNameWifiList.add(scanResult);
                        wifinamelist.add(scanResult.SSID);
                    }
                }
            }
        }else {
            WifiUtil.getIns().init(getApplicationContext());
            WifiUtil.getIns().openWifi();
        }
        return noSameNameWifiList;
    }

    /**
     * Prefers the active Wi-Fi network's extra info and falls back to WifiUtil when it is empty.
     * A name given in quotes has them removed, e.g. "\"Home\"" becomes Home.
     */
    private void setWifiname() {
        NetworkInfo mWiFiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        wifiname = mWiFiNetworkInfo == null ? null : mWiFiNetworkInfo.getExtraInfo();

        if (TextUtils.isEmpty(wifiname))
        {
            WifiUtil.getIns().init(getApplicationContext());
            wifiname = WifiUtil.getIns().getConnectWifiSsid(this);
        }

        // strip the surrounding quotes of the SSID
        if (wifiname != null && wifiname.length() > 1 && wifiname.startsWith("\"") && wifiname.endsWith("\"")) {
            wifiname = wifiname.substring(1, wifiname.length() - 1);
        }
        tvWifiname.setText(wifiname);
    }

    @Override
    protected void initData() {
        // WifiUtil is initialised before anything else on this screen uses it.
        WifiUtil.getIns().init(getApplicationContext());

        mConnectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        permissionUtil = new PermissionUtil(this);
        // A true return fills the name at once; a permission granted later through the dialog
        // fills it in onRequestPermissionsResult.
        if (permissionUtil.requestLocationPermission(REQUSEST_CODE)) {
            setWifiname();
        }
    }

    private void setwifiPopupWindow() {
        // Reuses the repair_select_time layout as the SSID picker popup.
        wifiPopupWindow = new CommonPopupWindow(this, R.layout.repair_select_time);
        wifiPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        View popView = wifiPopupWindow.getMenuView();
        TextView tvcancle = (TextView) popView.findViewById(R.id.tv_cancle);
        TextView tvcomplete = (TextView) popView.findViewById(R.id.tv_complete);

        tvcancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wifiPopupWindow.dismiss();
            }
        });
        tvcomplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wifiPopupWindow.dismiss();
                // The picked entry becomes the name the next button sends on.
                wifiname = picker_year.getContentByCurrValue();
                tvWifiname.setText(wifiname);
            }
        });

        picker_year = (NumberPickerView) popView.findViewById(R.id.picker_year);

        // Restores full background alpha however the popup is closed, whether by cancel, complete
        // or touch.
        wifiPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 恢复屏幕亮度
                backgroundAlpha(1.0f);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUSEST_CODE) {
            // Only the first grant result is checked; a denial shows a toast and leaves the name
            // unset, so next asks the user to pick one.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setWifiname();
            } else {
                UIUtils.showToast(UIUtils.getString(this, R.string.getareafaile));
            }
        }
    }
}
