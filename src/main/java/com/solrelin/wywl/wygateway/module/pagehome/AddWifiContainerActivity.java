/*
 * Starts the add-device flow and picks its first screen from the launching intent. An int extra
 * "type" decides which fragment opens: 0 (the default) opens the first Wi-Fi step with "datastep"
 * and "pair", and any other value jumps to the third step with "uuid". All three strings go into
 * one argument Bundle, and the chosen fragment is put into the fl_container layout.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.base.BaseFragment;
import com.solrelin.wywl.wygateway.utils.UIUtils;

public class AddWifiContainerActivity extends BaseActivity {

    private BaseFragment firstFragment;
    private int type;
    private String datastep;
    private String pair;
    private String uuid;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_adddevicecontainer;
    }

    @Override
    protected void initData() {
        // A missing "type" extra reads as 0, so an intent without it takes the add-device branch.
        type = getIntent().getIntExtra("type",0);
        if(type==0){//添加设备
            datastep = getIntent().getStringExtra("datastep");
            pair = getIntent().getStringExtra("pair");
            firstFragment = new AddWifiDeviceFirstFragment();
        }else{
            uuid = getIntent().getStringExtra("uuid");
            firstFragment = new AddWifiDeviceThreeFragment();
        }
        // All three keys are always written, and the ones the chosen branch did not read stay
        // null; for example, type 1 gives null "datastep" and "pair".
        Bundle bundle = new Bundle();
        bundle.putString("datastep",datastep);
        bundle.putString("pair",pair);
        bundle.putString("uuid",uuid);
        firstFragment.setArguments(bundle);
        startToFragment(this,R.id.fl_container,firstFragment);
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText(UIUtils.getString(R.string.add_devices));
    }

    public void startToFragment(Context context, int container, Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // This is not added to the back stack, so this fragment is the bottom of the flow, and
        // later steps pushed with back stack entries pop back to it.
        transaction.replace(container,fragment);
        transaction.commit();
    }

}
