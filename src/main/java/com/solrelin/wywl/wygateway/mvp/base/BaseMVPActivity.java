/*
 * Ties a presenter's lifetime to an activity: the subclass builds it through initPresenter, it is
 * attached with the activity as its view on each resume, and it is detached after the base
 * onDestroy.
 */
package com.solrelin.wywl.wygateway.mvp.base;

import android.os.Bundle;

import com.solrelin.wywl.wygateway.base.BaseActivity;

public abstract class BaseMVPActivity<V,T extends BaseMVPPresenter<V>> extends BaseActivity {


    public T myPresenter;


    public abstract T initPresenter();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the presenter is already set while the base onCreate
        // runs.
        myPresenter = initPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        myPresenter.detach();
    }

    @Override
    protected void onResume() {
        super.onResume();
        myPresenter.attach((V) this);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }


}
