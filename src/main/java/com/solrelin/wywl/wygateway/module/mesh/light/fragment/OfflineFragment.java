/*
 * Shows the offline-device screen and opens the help activity when its help text is tapped.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.fragment;

import android.view.View;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseFragment;
import com.solrelin.wywl.wygateway.module.pagehome.UnlinehelpActivity;
import com.solrelin.wywl.wygateway.utils.UIUtils;

public class OfflineFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device_offline;
    }

    @Override
    protected void initView() {
        // Registers the fragment as the click listener for the help text, and onViewClick below
        // matches its id.
        findViewById(R.id.tv_help).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            // Only the help text leads anywhere; other ids do nothing beyond the base handling.
            case R.id.tv_help:
                UIUtils.startActivity(UnlinehelpActivity.class);
                break;
            default:
                break;
        }
    }


}
