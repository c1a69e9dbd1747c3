/*
 * Shows the opening screen of Wi-Fi gateway setup: it titles the header and opens
 * ConfigWifiMessageActivity when the next button is tapped.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;

public class ConfigWifiGatewayActivity extends BaseActivity {

    @BindView(R.id.tv_next)
    TextView tvNext;

    @Override
    protected int getLayoutResId() { return R.layout.activity_homepage_configwifigateway; }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText(UIUtils.getString(this, R.string.setwifi_device));
        ViewUtils.setOnClickListeners(this, tvNext);
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.tv_next:
                // Only tv_next is registered here, so this case is the screen's one action.
                UIUtils.startActivity(ConfigWifiMessageActivity.class);
                break;
        }
    }

    /**
     * Nothing to load; the screen is static.
     */
    @Override
    protected void initData() {

    }

}
