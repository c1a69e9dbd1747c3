package com.solrelin.wywl.wygateway.mvp.base;

/**
 * Holds the view between attach (every onResume of the MVP activity or fragment) and detach
 * (onDestroy of the activity, onDetach of the fragment).
 */
public class BaseMVPPresenter<V> {

    protected V mView;

    public void attach(V view) {
        this.mView = view;
    }

    public void detach() {
        this.mView = null;
    }
}
