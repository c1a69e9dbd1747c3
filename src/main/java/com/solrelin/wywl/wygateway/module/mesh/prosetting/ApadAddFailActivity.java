/*
 * Shows the failure screen that ApadAddChildActivity opens when linking fails; the tv_next button
 * only closes this screen, returning to whatever is beneath it.
 */
package com.solrelin.wywl.wygateway.module.mesh.prosetting;

import android.view.View;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;

public class ApadAddFailActivity extends BaseActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mesh_link_failed;
    }

    @Override
    protected void onChildClick2(View view) {
        super.onChildClick2(view);
        if (view.getId() == R.id.tv_next) {
            finish();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText("添加失败");
        findViewById(R.id.tv_next).setOnClickListener(this);
    }
}
