/*
 * Hosts the first step of adding a gateway. initData reads the "datastep" extra, hands it to an
 * AddZigbeeGatewayFirstFragment as a Bundle argument under the same key, and shows that fragment
 * in fl_container. initView sets a fixed title.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.bean.StepBean;

public class AddTuyaZigbeeGatewayActivity extends BaseActivity {

    private AddZigbeeGatewayFirstFragment firstFragment;
    private StepBean valuebean;
    private String datastep;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_adddevicecontainer;
    }

    @Override
    protected void initData() {

        datastep = getIntent().getStringExtra("datastep");

        firstFragment = new AddZigbeeGatewayFirstFragment();
        Bundle bundle = new Bundle();
        // The string goes into the arguments before the fragment is shown, since setArguments must
        // be called before the fragment is added.
        bundle.putString("datastep", datastep);
        firstFragment.setArguments(bundle);

        startToFragment(this, R.id.fl_container, firstFragment);
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText("添加设备");

    }

    /**
     * Swaps whatever fragment sits in containerID for the given one without adding to the back
     * stack, so Back leaves the activity instead of returning to an earlier fragment. The commit
     * runs later rather than at once, and the context argument is not used.
     */
    public void startToFragment(Context context, int containerID, Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(containerID, fragment);
        fragmentTransaction.commit();
    }
}
