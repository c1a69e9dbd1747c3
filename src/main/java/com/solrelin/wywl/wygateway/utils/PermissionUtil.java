/*
 * Checks runtime permissions against a single context held from construction and asks for the
 * missing ones. Each public request method checks its permission group with checkSelfPermission.
 * It returns true if every permission is granted. Otherwise it calls requestPermissions for the
 * whole group and returns false, and the user's answer arrives later in the activity's
 * onRequestPermissionsResult under the same requestCode. Requesting casts the context to Activity,
 * so a non-Activity context fails on any path that has to request. judgePermission chooses between
 * asking again and opening the app's system settings page.
 */
package com.solrelin.wywl.wygateway.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {
    /**
     * Used for every check and request; it must be an Activity whenever a request is made, because
     * requestPermission casts it.
     */
    private Context mContext;

    public PermissionUtil(Context context) {
        this.mContext = context;
    }

    // 检查是否有权限
    private boolean checkPermission(Context context, String permission, final int requestCode) {
        if (ContextCompat.checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    //判断是否显示权限的说明，对用户选择了禁止不再询问的提示
    private void judgePermission(Context context, String permission, final int requestCode) {
        // The rationale flag is true after an earlier denial without "don't ask again", and in
        // that case the permission is requested again; when the flag is false, including on a
        // first request or after a permanent denial, the app details settings page is opened
        // instead.
        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
            requestPermission(context, new String[]{permission}, requestCode);
        } else {
            toPermissionSetting(context);
        }
    }

    //请求权限
    private void requestPermission(Context context, String[] permissions, final int requestCode) {
        // Returns immediately; the dialog's outcome is delivered asynchronously to the Activity's
        // onRequestPermissionsResult, tagged with requestCode.
        ActivityCompat.requestPermissions((Activity)context, permissions, requestCode);
    }

    //跳转至权限设置的页面,让用户选择开启或禁止
    private void toPermissionSetting(Context context){
        Intent openSet = new Intent();
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context is not an Activity.
        openSet.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // API 9 and later open the app details screen through a package: URI; the branch for 8 and
        // below targets the legacy InstalledAppDetails component. Together the two conditions
        // cover every SDK value, so the intent always has a target.
        if(Build.VERSION.SDK_INT >= 9){
            openSet.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            openSet.setData(Uri.fromParts("package", context.getPackageName(), null));
        }else if(Build.VERSION.SDK_INT <= 8){
            openSet.setAction(Intent.ACTION_VIEW);
            openSet.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            openSet.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        context.startActivity(openSet);
    }

    /*
     * 检查是否有权限
     */
    public boolean checkPermission1(Context context, String permission, int requestCode) {
        // Same test as the private checkPermission; requestCode is ignored.
        return ContextCompat.checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_GRANTED ? true : false;
    }

    // 请求录音权限
    public boolean requestAudioPermission(int requestCode) {
        String recordAudioPermision = Manifest.permission.RECORD_AUDIO;
        // Already granted means no dialog is shown and the caller can proceed at once.
        boolean result = checkPermission(mContext,recordAudioPermision,requestCode);
        if (result){
            //执行操作
            return true;
        }else {
            //申请权限
            requestPermission(mContext,new String[]{recordAudioPermision},requestCode);
            return false;
        }
    }

    // 请求日历权限
    public boolean requestCalendarPermission(int requestCode) {
        String writeCalendarPermision = Manifest.permission.WRITE_CALENDAR;
        boolean result = checkPermission(mContext,writeCalendarPermision,requestCode);
        if (result){
            //执行操作
            return true;
        }else {
            //申请权限
            requestPermission(mContext,new String[]{writeCalendarPermision},requestCode);
            return false;
        }

    }

    // 请求照相机权限
    public boolean requestCameraPermission(int requestCode) {
        String cameraPermission = Manifest.permission.CAMERA;
        String readExternalStoragePermission = Manifest.permission.READ_EXTERNAL_STORAGE;

        // Camera and external storage reading must both be granted; if either is missing, both are
        // listed in one request, including the one already held.
        boolean cameraResult = checkPermission(mContext,cameraPermission,requestCode);
        boolean readExternalStorageResult
                = checkPermission(mContext,readExternalStoragePermission,requestCode);

        if (cameraResult && readExternalStorageResult){
            //执行操作
            return true;
        }else {
            //申请权限
            requestPermission(mContext,new String[]{cameraPermission,readExternalStoragePermission},
                    requestCode);
            return false;
        }
    }

    // 请求读写通讯录权限
    public boolean requestContactPermission(int requestCode) {
        String[] perms = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};

        // Both contact permissions are required; the request uses the perms array order, read
        // first and then write.
        boolean writeContactsResult
                = checkPermission(mContext, Manifest.permission.WRITE_CONTACTS, requestCode);
        boolean readContactsResult
                = checkPermission(mContext, Manifest.permission.READ_CONTACTS, requestCode);

        if (writeContactsResult && readContactsResult) {
            return true;
        } else {
            requestPermission(mContext, perms, requestCode);
            return false;
        }
    }

    // double 请求获取地理位置权限
    public boolean requestLocationPermission(int requestCode) {
        String first = Manifest.permission.ACCESS_FINE_LOCATION;
        String second = Manifest.permission.ACCESS_COARSE_LOCATION;

        // Fine and coarse location are both required, and both are requested together if either is
        // missing.
        boolean result1 = checkPermission(mContext,first,requestCode);
        boolean result2 = checkPermission(mContext,second,requestCode);
        if (result1 && result2){
            return true;
        }else {
            //申请权限
            requestPermission(mContext,new String[]{first,second},requestCode);
            return false;
        }
    }

    // 请求传入的权限，未授予的一并申请
    public boolean requestPermissions(List<String> permissions,int requestCode){
        // Only the denied permissions are collected, so the dialog asks just for those. For
        // example, [CAMERA granted, RECORD_AUDIO denied] requests [RECORD_AUDIO] and returns
        // false. An empty input list requests nothing and returns true.
        List<String> isNotGrantedPermissions = new ArrayList<>();
        if (!isNotGrantedPermissions.isEmpty()){
            isNotGrantedPermissions.clear();
        }
        boolean finallyResult = true;
        for (int i = 0; i < permissions.size(); i++) {
            String permissionX = permissions.get(i);
            boolean result = checkPermission(mContext,permissionX,requestCode);
            if (!result){
                finallyResult = false;
                isNotGrantedPermissions.add(permissionX);
            }
        }
        //need request permission list is not empty
        if (!isNotGrantedPermissions.isEmpty()){
            //list --> arr
            String[] permissionList = new String[isNotGrantedPermissions.size()];
            // toArray fills the array that was sized to the list, so permissionList holds exactly
            // the denied permissions in input order.
            permissionList = (String[]) isNotGrantedPermissions.toArray(permissionList);
            requestPermission(mContext,permissionList,requestCode);
        }

        return finallyResult;
    }

    // 请求传入的权限，未授予的一并申请
    public boolean requestPermissions(String[] permissions,int requestCode){
        // Same logic as the List overload, applied to an array.
        List<String> isNotGrantedPermissions = new ArrayList<>();
        if (!isNotGrantedPermissions.isEmpty()){
            isNotGrantedPermissions.clear();
        }
        boolean finallyResult = true;
        for (int i = 0; i < permissions.length; i++) {
            String permissionX = permissions[i];
            boolean result = checkPermission(mContext,permissionX,requestCode);
            if (!result){
                finallyResult = false;
                isNotGrantedPermissions.add(permissionX);
            }
        }
        //need request permission list is not empty
        if (!isNotGrantedPermissions.isEmpty()){
            //list --> arr
            String[] permissionList = new String[isNotGrantedPermissions.size()];
            permissionList = (String[]) isNotGrantedPermissions.toArray(permissionList);
            requestPermission(mContext,permissionList,requestCode);
        }

        return finallyResult;
    }

    // 请求获取手机状态权限
    public boolean requestPhoneStatePermission(int requestCode) {
        String readPhoneStatePermission = Manifest.permission.READ_PHONE_STATE;
        // Single-permission check; a request is sent only when phone state access is not yet
        // granted.
        boolean result = checkPermission(mContext,readPhoneStatePermission,requestCode);
        if (result){
            //执行操作
            return true;
        }else {
            //申请权限
            requestPermission(mContext,new String[]{readPhoneStatePermission},requestCode);
            return false;
        }
    }

    // 请求获取传感器数据权限
    public boolean requestSensorsPermission(int requestCode){
        String bodySensorsPermission = Manifest.permission.BODY_SENSORS;
        // Body sensor access follows the same check-then-request pattern and returns false while
        // the request is pending.
        boolean result = checkPermission(mContext,bodySensorsPermission,requestCode);
        if (result){
            //执行操作
            return true;
        }else {
            //申请权限
            requestPermission(mContext,new String[]{bodySensorsPermission},requestCode);
            return false;
        }
    }

    // 请求短信权限
    public boolean requestSmsPermission(int requestCode) {
        String sendSms = Manifest.permission.SEND_SMS;
        String receiveSms = Manifest.permission.RECEIVE_SMS;
        String readSms = Manifest.permission.READ_SMS;

        // Each SMS permission is checked on its own, so a partial grant still leads to a request
        // for all three.
        boolean sendSmsResult = checkPermission(mContext,sendSms,requestCode);
        boolean receiveSmsResult = checkPermission(mContext,receiveSms,requestCode);
        boolean readSmsResult = checkPermission(mContext,readSms,requestCode);

        // Send, receive and read SMS must all be granted. Otherwise all three are requested.
        if (sendSmsResult && receiveSmsResult && readSmsResult){
            //执行操作
            return true;
        }else {
            //申请权限
            requestPermission(mContext,new String[]{sendSms,receiveSms,readSms},requestCode);
            return false;
        }
    }

    // double 请求读写sd卡权限
    public boolean requestStoragePermission(int requestCode) {
        String write = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        String read = Manifest.permission.READ_EXTERNAL_STORAGE;
        // Write and read external storage are both required; if either is missing, both are
        // requested in one dialog.
        boolean writeResult = checkPermission(mContext,write,requestCode);
        boolean readResult = checkPermission(mContext,read,requestCode);
        if (writeResult && readResult){
            //执行操作
            return true;
        }else {
            //申请权限
            requestPermission(mContext,new String[]{write,read},requestCode);
            return false;
        }

    }
}
