/*
 * Shows the about screen and routes its three entries elsewhere: feedback opens SuggestActivity,
 * and the agreement and privacy entries open WebViewActivity. Clicks on the three entries are
 * registered with this activity in initView and told apart by view id in onChildClick2. The title
 * bar text is set in initData from a string resource.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.module.main.WebViewActivity;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;

public class AboutCompanyActivity extends BaseActivity {


    @BindView(R.id.tv_callhelp)
    TextView tvCallhelp;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_secret)
    TextView tvSecret;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pagemine_aboutcompany;
    }

    @Override
    protected void initView() {

        // Registers this activity as the click listener for all three entries; the switch in
        // onChildClick2 distinguishes them by id.
        ViewUtils.setOnClickListeners(this, tvCallhelp, tvAgreement, tvSecret);

    }

    @Override
    protected void initData() {
        titleBar.titleMiddle.setText(UIUtils.getString(AboutCompanyActivity.this, R.string.mine_aboutcompany));

    }


    @Override
    protected void onChildClick2(View view) {
        super.onChildClick2(view);

        switch (view.getId()) {

            case R.id.tv_callhelp://意见反馈
                UIUtils.startActivity(SuggestActivity.class);
                break;
            case R.id.tv_agreement://用户协议
                Intent intent1 = new Intent(AboutCompanyActivity.this, WebViewActivity.class);
                // The url extra is set only when the stored "language " value is 0 or 2. For any
                // other value, WebViewActivity starts with no url extra.
                if (SPutils.getInt("language ") == 0 || SPutils.getInt("language ") == 2) {
                    intent1.putExtra("url", "http://api.vendor.example/static_files/SoftwareLicenseAndServiceAgreements.html");

                }
                UIUtils.startActivity(intent1);
                break;
            case R.id.tv_secret://隐私政策

                Intent intent = new Intent(AboutCompanyActivity.this, WebViewActivity.class);
                // Follows the same language rule as the agreement entry, with the privacy page as
                // the url.
                if (SPutils.getInt("language ") == 0 || SPutils.getInt("language ") == 2) {
                    intent.putExtra("url", "http://api.vendor.example/static_files/PrivacyPolicy.html");

                }
                UIUtils.startActivity(intent);

                break;


        }


    }
}
