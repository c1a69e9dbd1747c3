/*
 * A placeholder fragment that returns 0 as its layout id and has an empty view setup.
 */
package com.solrelin.wywl.wygateway.module.fragment;

import com.solrelin.wywl.wygateway.base.BaseFragment;

public class DingdanFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {

    }
}
