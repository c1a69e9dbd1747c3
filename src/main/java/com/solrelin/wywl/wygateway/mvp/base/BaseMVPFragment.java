/*
 * Gives fragments the same presenter lifecycle: built in onCreate after super, attached with the
 * fragment as its view on each resume, and detached in onDetach rather than onDestroy.
 */
package com.solrelin.wywl.wygateway.mvp.base;

import android.os.Bundle;

import com.solrelin.wywl.wygateway.base.BaseFragment;

public abstract class BaseMVPFragment<V, T extends BaseMVPPresenter<V>> extends BaseFragment {


    public T myPresenter;

    public abstract T initPresenter();



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myPresenter = initPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        myPresenter.detach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast is unchecked, so the subclass itself has to implement V.
        myPresenter.attach((V) this);
    }

}
