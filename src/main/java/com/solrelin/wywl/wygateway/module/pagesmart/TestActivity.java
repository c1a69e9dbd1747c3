/*
 * Activity that only hands BaseActivity its layout resource id; its view and data setup hooks are
 * left empty.
 */
package com.solrelin.wywl.wygateway.module.pagesmart;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;

public class TestActivity extends BaseActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pagesmart_test;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
