/*
 * Shows the first step of adding a Wi-Fi device and gates moving to the second step on a Wi-Fi
 * connection. The "datastep" argument is JSON; its step1 icon and text are shown when present, and
 * a ".gif" URL goes through the GIF loader. Tapping confirm checks the active network on every
 * tap. With Wi-Fi it pushes AddWifiDeviceTwoFragment onto the activity's back stack, passing the
 * same argument Bundle; otherwise it shows a dialog that can open the system Wi-Fi settings.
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

public class AddWifiDeviceFirstFragment extends BaseFragment implements NetStatusWatch.OnNetStatusChangedListener {

    @BindView(R.id.iv_stepwifi)
    ImageView ivStepwifi;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * The Bundle is kept so the confirm handler can hand the same arguments (datastep, pair, uuid)
     * to the next step unchanged.
     */
    private Bundle bundle;
    private String datastep;
    private StepBean valuebean;
    /**
     * The dialog is built on the first failed Wi-Fi check and reused on later taps.
     */
    private SignDialog signDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homepage_addwififirst;
    }

    @Override
    protected void initData() {
        super.initData();
        bundle = getArguments();
        // Arguments must be set before this runs, because getString is called on them without a
        // null check; the container activity always sets them.
        datastep = bundle.getString("datastep");
        LogUtils.d("datastep="+datastep);
        // A null or empty datastep skips parsing, leaving the image and text from the layout.
        if (!TextUtils.isEmpty(datastep)){
            valuebean = JsonUtils.parseJsonToBean(datastep,StepBean.class);
            if(valuebean.getStep1()!=null){
                // Any icon whose URL contains ".gif" anywhere uses the GIF loader; a null icon
                // falls to loadImage.
                if(valuebean.getStep1().getIcon()!=null&&valuebean.getStep1().getIcon().contains(".gif")){//gif图
                    GlideImgManager.loadGifImage(getActivity(),valuebean.getStep1().getIcon(), ivStepwifi);
                }else{
                    GlideImgManager.loadImage(getActivity(), valuebean.getStep1().getIcon(), ivStepwifi);
                }
                tvContent.setText(valuebean.getStep1().getText());
            }
        }
    }

    @Override
    protected void initView() {
        NetStatusWatch.getInstance().regisiterListener(this);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is read at tap time, so a user who returns from the settings screen
                // can simply tap again.
                if(isConnectIsWifi()){
                    BaseFragment baseFragment = new AddWifiDeviceTwoFragment();
                    // The next fragment receives this same Bundle instance, not a copy built here.
                    baseFragment.setArguments(bundle);//携带信息
                    startToFragment(getActivity(),R.id.fl_container,baseFragment);
                }else{
                    if(signDialog==null){
                        signDialog = new SignDialog.Builder(getActivity())
                                .setTitleText(UIUtils.getString(getActivity(),R.string.string_alarm))
                                .setContentText(UIUtils.getString(getActivity(),R.string.string_alarmnowifi))
                                .setLeftOnClick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        signDialog.dismiss();
                                    }
                                })
                                .setRightText(UIUtils.getString(getActivity(),R.string.string_golink))
                                .setRightOnClick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        signDialog.dismiss();
                                        // This opens the system Wi-Fi settings screen on top of
                                        // the app.
                                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                        startActivity(intent);
                                    }
                                }).create();
                    }
                    signDialog.show();
                }
            }
        });
    }

    @Override
    public void onNetStatusChanged(NetworkStatus networkStatus) {

    }

    /**
     * Wifi是否已经连接
     */
    private boolean isConnectIsWifi() {
        // A detached fragment has no activity and counts as not on Wi-Fi.
        if(getActivity()!=null){
            Context context = getActivity().getApplicationContext();
            // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // 获取当前网络名称
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A null or unavailable active network means no connection, and the method falls
            // through to false.
            if (networkInfo != null && networkInfo.isAvailable()) {
                String name = networkInfo.getTypeName();
                LogUtils.d("当前网络名称：" + name);
                // The type name must equal "WIFI" exactly, so a mobile connection, named "MOBILE",
                // returns false.
                if ("WIFI".equals(name)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                LogUtils.d("当前没有可用网络");
            }
        }
        return false;
    }


    //点击进入
    public void startToFragment(Context context, int container, Fragment fragment ){
        // Using the activity's fragment manager puts the new step into the container activity's
        // fl_container, in place of this fragment.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(container,fragment);
        // The back stack entry is named after the context's class, here the hosting activity, so
        // pressing back restores this step; context is used only for that name.
        transaction.addToBackStack(context.getClass().getName());
        transaction.commit();
    }

}
