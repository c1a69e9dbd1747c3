/*
 * Hosts the Zigbee add flow. It reads datastep, category and devno from the intent, puts them in a
 * Bundle on a new AddZigbeeFirstFragment, and places that fragment in fl_container. The title is
 * set separately in initView.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.bean.StepBean;

public class AddZigbeeContainerActivity extends BaseActivity {
    private AddZigbeeFirstFragment firstFragment;
    private StepBean valuebean;
    private String datastep;
    private String category;
    private String devno;
    @Override
    protected int getLayoutResId() {

        return R.layout.activity_homepage_adddevicecontainer;
    }

    @Override
    protected void initData() {
        datastep=getIntent().getStringExtra("datastep");
        category=getIntent().getStringExtra("category");
        devno=getIntent().getStringExtra("devno");
        // A new first fragment is created on each initData call and gets the three intent values
        // under the same keys.
        firstFragment=new AddZigbeeFirstFragment();
        Bundle bundle = new Bundle();
        bundle.putString("datastep", datastep);
        bundle.putString("category",category);
        bundle.putString("devno",devno);
        firstFragment.setArguments(bundle);
        startToFragment(this, R.id.fl_container, firstFragment);
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText("添加设备");
    }

    /**
     * replace puts the fragment in place of whatever the container holds, without adding a back
     * stack entry.
     */
    public void startToFragment(Context context, int container, Fragment fragment) {
        // FragmentTransaction 事务
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(container, fragment);
        transaction.commit();
    }
}
