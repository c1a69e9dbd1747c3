package com.solrelin.wywl.wygateway.module.mesh.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.solrelin.wywl.wygateway.utils.LogUtils;

/**
 * Vertical LinearLayoutManager for lists whose data is replaced while a layout pass is pending.
 * RecyclerView then throws IndexOutOfBoundsException ("Inconsistency detected") from
 * onLayoutChildren; this manager logs it and skips that pass instead of crashing, and the next
 * layout draws the new data.
 */
public class RecyclerViewNoBugLinearLayoutManager extends LinearLayoutManager {

    public RecyclerViewNoBugLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtils.e("RecyclerView layout skipped: " + e.getMessage());
        }
    }
}
