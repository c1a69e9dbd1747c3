package com.solrelin.wywl.wygateway.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows one fragment full screen. UIUtils.startActivityFragment puts the fragment's class under
 * "fragment"; the intent's extras become the fragment's arguments.
 */
public class CommonActivity extends BaseActivity {

    public static final String EXTRA_FRAGMENT = "fragment";

    private FrameLayout container;

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    public View getRootView() {
        container = new FrameLayout(this);
        // A fixed framework id, so the fragment manager finds the container again when the
        // activity is recreated.
        container.setId(android.R.id.widget_frame);
        return container;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        if (getSupportFragmentManager().findFragmentById(container.getId()) != null) return;
        Class<?> cls = (Class<?>) getIntent().getSerializableExtra(EXTRA_FRAGMENT);
        if (cls == null || !Fragment.class.isAssignableFrom(cls)) {
            finish();
            return;
        }
        try {
            Fragment fragment = (Fragment) cls.newInstance();
            Bundle args = getIntent().getExtras();
            if (args != null) {
                args = new Bundle(args);
                args.remove(EXTRA_FRAGMENT);
                fragment.setArguments(args);
            }
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create fragment " + cls.getName(), e);
        }
    }
}
