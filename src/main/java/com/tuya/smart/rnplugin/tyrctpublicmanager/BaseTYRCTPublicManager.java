/*
 * A React Native native module, exposed to JavaScript as "TYRCTPublicManager", that shows dialogs
 * and a loading overlay, navigates, shares content and reports device, network, Wi-Fi and battery
 * information. Most UI methods first check that a current activity exists and is not finishing,
 * then post their work to the UI queue thread. Battery, receiver and wake-lock calls go through a
 * presenter that is created lazily from the current activity and discarded in onHostDestroy.
 * onHostDestroy only fires because initialize registers the module as a lifecycle listener. Mobile
 * info is assembled in getMobileInfoInner: a subclass fills in its base fields first, and the
 * common keys are then added on top.
 */
package com.tuya.smart.rnplugin.tyrctpublicmanager;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReactModuleWithSpec;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.common.utils.WiFiUtil;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.network.util.TimeStampManager;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.base.utils.TYRCTCommonUtil;
import com.tuya.smart.rnplugin.rnpluginapi.RNAPIUtil;
import com.tuya.smart.rnplugin.tyrctpublicmanager.adapter.SimpleListAdapter;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.CommonUtil;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.utils.TyCommonUtil;
import com.tuyasmart.stencil.utils.CheckPermissionUtils;
import com.tuyasmart.stencil.utils.DialogUtil;
import com.tuyasmart.stencil.utils.TimeUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public abstract class BaseTYRCTPublicManager extends ReactContextBaseJavaModule implements ITYRCTPublicManagerSpec, LifecycleEventListener, ReactModuleWithSpec {
    /**
     * Request code passed with the location permission request in getWiFiSsid and matched again in
     * its result listener.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 11376;

    /**
     * Created on demand by getPresenter and set back to null in onHostDestroy, so a later call
     * builds a fresh presenter bound to whatever activity is current then.
     */
    private TYRCTPublicPresenter mPresenter;

    public BaseTYRCTPublicManager(ReactApplicationContext context) {
        super(context);
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> map = new HashMap<>();
        // The map here is a snapshot taken when constants are read; getMobileInfo builds a new one
        // on each call, so values such as the "t" timestamp can differ between the two.
        map.put("mobileInfo", getMobileInfoInner());

        return map;
    }


    @ReactMethod
    @Override
    public void bottomListDialog(ReadableArray args, String content, final Callback confirmCallback) {
        // With no live activity the method returns without ever invoking the callback, so
        // JavaScript gets no answer at all.
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
            return;
        }
        LayoutInflater mInflater = (LayoutInflater) getReactApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup contentView = (ViewGroup) mInflater.inflate(R.layout.dialog_bottom_list, null);
        final Dialog dialog = new Dialog(getCurrentActivity(), R.style.Theme_CustomDialog_Fullscreen_Animation);

        ListView listView = (ListView) contentView.findViewById(R.id.list_view);
        final SimpleListAdapter adapter = new SimpleListAdapter(getCurrentActivity());
        // Rows come from the JavaScript array converted by the common util; the adapter also
        // receives the content string.
        adapter.setData(TYRCTCommonUtil.parseToList(args), content);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The dialog closes before any callback runs; only String items are reported, so
                // tapping a non-string item just closes the dialog.
                dialog.dismiss();
                Object obj = adapter.getItem(i);
                if (obj instanceof String && confirmCallback != null) {
                    confirmCallback.invoke((String) obj);
                }
            }
        });

        // Cancel dismisses without invoking any callback.
        View cancelView = contentView.findViewById(R.id.cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        DialogUtil.customBottomDialog(dialog, contentView, getCurrentActivity());
    }




    @ReactMethod
    @Override
    public void getNetworkType(Callback callback) {
        WritableMap writableMap = Arguments.createMap();
        // The connection type string is upper-cased before it is returned under the key "type".
        String netType = NetworkUtil.getNetConnType(MicroContext.getApplication());
        writableMap.putString("type", netType.toUpperCase());
        callback.invoke(writableMap);
    }

    @ReactMethod
    @Override
    public void simpleTipDialog(String content, Callback confirmCallback) {
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
            return;
        }
        getReactApplicationContext().runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {
                // The title comes from a string resource. Only a confirm listener is attached, so
                // cancelling invokes nothing on the JavaScript side.
                FamilyDialogUtils.showConfirmAndCancelDialog(getCurrentActivity(), getCurrentActivity().getString(R.string.ty_simple_confirm_title), content,
                        new FamilyDialogUtils.ConfirmListener() {

                            @Override
                            public void onConfirmClick() {
                                confirmCallback.invoke();

                            }
                        });
            }
        });
    }

    @ReactMethod
    @Override
    public void simpleConfirmDialog(String title, String content, final Callback confirmCallback, final Callback cancelCallback) {
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
            return;
        }
        getReactApplicationContext().runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {
                // Each button invokes exactly one of the two callbacks.
                FamilyDialogUtils.showConfirmAndCancelDialog(getCurrentActivity(), title, content,
                        new FamilyDialogUtils.ConfirmAndCancelListener() {
                            @Override
                            public void onCancelClick() {
                                cancelCallback.invoke();
                            }

                            @Override
                            public void onConfirmClick() {
                                confirmCallback.invoke();
                            }
                        });
            }
        });
    }

    @ReactMethod
    @Override
    public void showPromptDialog(String title, String placeHolder, String value, final Callback confirmCallBack, final Callback cancelCallBack) {
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
            return;
        }
        // Both buttons dismiss the dialog before calling back; confirm passes the entered text to
        // JavaScript.
        com.tuya.smart.utils.DialogUtil.simpleInputDialog(getCurrentActivity(), title, placeHolder, value, false, new com.tuya.smart.utils.DialogUtil.SimpleInputDialogInterface() {
            @Override
            public void onPositive(DialogInterface dialogInterface, String inputKey) {
                dialogInterface.dismiss();
                confirmCallBack.invoke(inputKey);
            }

            @Override
            public void onNegative(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
                cancelCallBack.invoke();
            }
        });
    }

    @ReactMethod
    @Override
    public void showEditDialog(final String title, final String info, final Callback confirmCallback, Callback cancelCallback) {
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
            return;
        }
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unlike the other dialogs, this is posted through the activity's runOnUiThread.
                // The save and cancel labels come from string resources, and onConfirm always
                // returns true after passing the text on.
                FamilyDialogUtils.showInputNotEmptyDialog(getCurrentActivity(), title, "", "", info, getCurrentActivity().getString(R.string.save), getCurrentActivity().getString(R.string.cancel),
                        new FamilyDialogUtils.SaveListener() {
                            @Override
                            public boolean onConfirm(String textName) {
                                confirmCallback.invoke(textName);
                                return true;
                            }

                            @Override
                            public void onCancel() {
                                cancelCallback.invoke();
                            }
                        });
            }
        });
    }

    @ReactMethod
    @Override
    public void showLoading(ReadableMap parm) {
        Activity mActivity = getCurrentActivity();
        showLoadingInner(mActivity, parm);
    }

    /**
     * The activity is captured when the call arrives, but the finishing check runs later on the UI
     * thread. Missing keys fall back to defaults, so {"alpha": 0.8} shows an untitled overlay with
     * dimAmount 0.3 and alpha 0.8.
     */
    private void showLoadingInner(final Activity activity, final ReadableMap parm) {

        getReactApplicationContext().runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {
                if (activity == null || activity.isFinishing())
                    return;
                String title = "";
                if (parm.hasKey("title")) {
                    title = parm.getString("title");
                }
                float dimAmount = 0.3f;
                float alpha = 0.6f;
                if (parm.hasKey("dimAmount")) {
                    dimAmount = (float) parm.getDouble("dimAmount");
                }

                if (parm.hasKey("alpha")) {
                    alpha = (float) parm.getDouble("alpha");
                }
                ProgressUtils.showLoadingViewFullPage(getCurrentActivity(), title);
                ProgressUtils.setAlpha(dimAmount, alpha);
            }
        });
    }

    /**
     * Returns null while there is no current activity or no active catalyst instance, so every
     * caller must check for null. Once created, the presenter stays bound to the activity it was
     * built with until onHostDestroy clears it.
     */
    public TYRCTPublicPresenter getPresenter() {
        if (null == mPresenter && getCurrentActivity() != null && getReactApplicationContext().hasActiveCatalystInstance()) {
            mPresenter = new TYRCTPublicPresenter(getCurrentActivity());
        }
        return mPresenter;
    }

    @ReactMethod
    @Override
    public void jumpTo(final String url) {
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
            return;
        }
        // Hands the URL to the app router, using the current activity as context.
        UrlRouter.execute(getCurrentActivity(), url);
    }

    @ReactMethod
    @Override
    public void back() {
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
            return;
        }
        getReactApplicationContext().runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {
                // The slide transition is set right after finish so that it applies to this
                // activity's exit.
                getCurrentActivity().finish();
                getCurrentActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
    }

    @ReactMethod
    @Override
    public void registerReceiver(String receiverName) {
        // Calls are silently ignored when no presenter can be made.
        if (getPresenter() == null) {
            return;
        }
        getPresenter().registerReceiver(receiverName);
    }

    @ReactMethod
    @Override
    public void unregisterReceiver(String receiverName) {
        if (getPresenter() == null) {
            return;
        }
        getPresenter().unregisterReceiver(receiverName);
    }

    @ReactMethod
    @Override
    public void screenAlwaysOn(boolean isKeepAlive) {
        if (getPresenter() == null) {
            return;
        }
        getPresenter().cpuAlwaysOn(isKeepAlive);
    }

    @ReactMethod
    @Override
    public void deviceIsCharging(Callback callback) {
        // If there is no presenter, the callback is never invoked.
        if (getPresenter() == null) {
            return;
        }
        // Registering is a no-op when the battery receiver already exists. The value read next is
        // whatever the presenter holds at that moment, because its model is only replaced when
        // onEvent receives a battery event. On a first call it can still be the empty
        // BatteryEventModel made in the constructor.
        getPresenter().registerReceiver(TYRCTPublicPresenter.RECEIVER_BATTERY);
        callback.invoke(getPresenter().getInfo().isCharge());
    }

    @ReactMethod
    @Override
    public void battery(Callback callback) {
        if (getPresenter() == null) {
            return;
        }
        getPresenter().registerReceiver(TYRCTPublicPresenter.RECEIVER_BATTERY);
        callback.invoke(getPresenter().getInfo().getPercent());
    }

    @ReactMethod
    @Override
    public void getMobileInfo(Callback callback) {
        callback.invoke(getMobileInfoInner());
    }

    @ReactMethod
    @Override
    public void setSystemBarColor(final String bgColor) {
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
            return;
        }
        getReactApplicationContext().runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {
                // Applies the colour string from JavaScript to the current activity's system bar.
                CommonUtil.initSystemBarColor(getCurrentActivity(), bgColor, false);
            }
        });

    }

    @ReactMethod
    @Override
    public void hideLoading() {
        // No activity check is needed here, because hiding goes through ProgressUtils directly
        // rather than through an activity.
        getReactApplicationContext().runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {
                ProgressUtils.hideLoadingViewFullPage();
            }
        });
    }

    private Map<String, Object> getMobileInfoInner() {
        Map<String, Object> map = new HashMap<>();
        // Subclass fields are written first, so any key the subclass shares with the puts below is
        // overwritten by the common value.
        getMobileBaseInfo(map);
        map.put("os", "Android");
        map.put("osSystem", Build.VERSION.RELEASE);
        map.put("lang", TuyaUtil.getLang(MicroContext.getApplication()));
        map.put("ele", "");
        map.put("platform", Build.MODEL);
        map.put("countryCode", TyCommonUtil.getCountryCode(MicroContext.getApplication(), ""));
        User user = TuyaHomeSdk.getUserInstance().getUser();
        // "phoneCode" is present only when a user is logged in; "timezoneId" is present only when
        // a default zone is returned.
        if (user != null) {
            map.put("phoneCode", user.getPhoneCode());
        }
        String serverId = TuyaSmartNetWork.getRegion();
        map.put("service", serverId);

        map.put("appRnVersion", RNAPIUtil.getAPPRNVersion());
        // The "googleMap" key carries the result of the SDK's foreign-account check.
        map.put("googleMap", TuyaSdk.isForeginAccount());
        map.put("t", TimeStampManager.instance().getCurrentTimeStamp());
        TimeZone timeZone = TimeZone.getDefault();
        if (timeZone != null){
            map.put("timezoneId", timeZone.getID());
        }
        return map;
    }

    @Override
    @ReactMethod
    public void getWiFiSsid(final Callback callback) {
        // Starts from an empty SSID, so every failure path (no activity, permission denied, Wi-Fi
        // off) still answers with the key present.
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("WIFI_SSID", "");
        boolean waiting = false;
        final Activity activity = getCurrentActivity();
        if (activity != null) {
            final CheckPermissionUtils permissionUtils = new CheckPermissionUtils(getCurrentActivity());
            // The location permission is only checked on Android O and later. If it is missing and
            // the activity cannot request permissions, the empty SSID is returned at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                    !permissionUtils.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (activity instanceof PermissionAwareActivity) {
                    // the callback is invoked from the permission result instead
                    waiting = true;
                    ((PermissionAwareActivity)activity).requestPermissions(
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            LOCATION_PERMISSION_REQUEST_CODE, new PermissionListener() {
                                @Override
                                public boolean onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResult) {
                                    // The listener returns true for any request code, but only
                                    // this code builds and sends an answer.
                                    switch (requestCode) {
                                        case LOCATION_PERMISSION_REQUEST_CODE:
                                            boolean hasPer = false;
                                            WritableMap writableMap = Arguments.createMap();
                                            writableMap.putString("WIFI_SSID", "");

                                            // Permission is counted as granted only when the
                                            // fine-location entry itself is granted; empty arrays,
                                            // as when the request is cancelled, leave hasPer false
                                            // and yield an empty SSID.
                                            for (int i = 0; i < permission.length ; i++) {
                                                if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission[i]) && grantResult[i] == PackageManager.PERMISSION_GRANTED) {
                                                    hasPer = true;
                                                    break;
                                                }
                                            }
                                            if (hasPer) {
                                                getSsId(writableMap, activity);
                                            }
                                            callback.invoke(writableMap);
                                            break;
                                        default:
                                    }
                                    return true;
                                }
                            });
                }
            } else {
                getSsId(writableMap, activity);
            }
        }
        // The waiting flag makes the callback fire exactly once: either here, or later from the
        // permission result.
        if (!waiting) {
            callback.invoke(writableMap);
        }
    }

    @Override
    public String getName() {
        // Name under which JavaScript looks up this module.
        return "TYRCTPublicManager";
    }

    @ReactMethod
    @Override
    public void shareMsg(ReadableMap options) {
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);

        String imagePath = "";

        if (options.hasKey("imagePath")) {
            imagePath = options.getString("imagePath");
        }

        if (imagePath!= null && !imagePath.equals("")){
            imagePath = imagePath.replace("file://", "");
            File imageFile = new File(imagePath);
            // An image is attached only when the path names an existing regular file; otherwise
            // the share falls back to plain text.
            if(imageFile.exists() && imageFile.isFile()){
                share_intent.setType("image/jpg");
                share_intent.putExtra(Intent.EXTRA_STREAM, TyCommonUtil.fromFile(MicroContext.getApplication(), imageFile));
            }else {
                share_intent.setType("text/plain");
            }
        }else{
            share_intent.setType("text/plain");
        }

        if(options.hasKey("text")){
            String text = options.getString("text");
            share_intent.putExtra(Intent.EXTRA_TEXT,text);
        }

        // Both keys write EXTRA_TEXT, so when "text" and "url" are both given, the URL replaces
        // the text.
        if(options.hasKey("url")){
            String url = options.getString("url");
            share_intent.putExtra(Intent.EXTRA_TEXT,url);
        }

        try {
            // NEW_TASK is required because the chooser is started from the application context
            // rather than from an activity. Any failure to start it is swallowed.
            share_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getReactApplicationContext().startActivity(Intent.createChooser(share_intent, ""));
        }catch (Exception e){
        }
    }

    @Override
    @ReactMethod
    public void is24Hour(Callback callback) {
        // Reports whether the system clock uses the 24-hour format.
        callback.invoke(TimeUtil.is24Hour(MicroContext.getApplication()));
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        // Releases the presenter's receiver, wake lock and event-bus registration, then drops it
        // so the next getPresenter call creates a new one.
        if (null != mPresenter) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }

    @Override
    public void addMember(ReadableMap parameter) {
    }

    @Override
    public void linkMember(ReadableMap parameter) {

    }

    @Override
    public void networkStateChange(ReadableMap parameter) {
    }

    @Override
    public void enterForegroundEvent(ReadableMap parameter) {
    }

    @Override
    public void enterBackgroundEvent(ReadableMap parameter) {
    }

    @Override
    public void audioRecorderChange(ReadableMap parameter) {
    }

    @Override
    public void scanResult(ReadableMap parameter) {
    }

    @Override
    public void initialize() {
        // Without this registration, onHostDestroy would never be called and the presenter would
        // never be cleaned up.
        getReactApplicationContext().addLifecycleEventListener(this);
    }

    private void getSsId(WritableMap writableMap, Activity activity) {
        String currentSSID = WiFiUtil.getCurrentSSID(activity);
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The SSID is written only when it is non-empty, Wi-Fi is on, and it is not the "<unknown
        // ssid>" placeholder (compared in lower case); otherwise the empty default set by the
        // caller stays.
        if (!TextUtils.isEmpty(currentSSID) && WiFiUtil.isWifiOpen(wifiManager) && !currentSSID.toLowerCase().equals("<unknown ssid>")) {
            writableMap.putString("WIFI_SSID", currentSSID);
        }
    }

    /**
     * Subclass hook that puts platform-specific entries into the mobile info map before the common
     * keys are added.
     */
    protected abstract void getMobileBaseInfo(Map<String, Object> map);
}
