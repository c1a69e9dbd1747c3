package com.solrelin.wywl.wygateway.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * A CommonRecyclerViewHolder that inflates its own row layout into parent (not attached).
 */
public class SuperViewHolder extends CommonRecyclerViewHolder {

    public SuperViewHolder(Context context, ViewGroup parent, int layoutId) {
        super(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }
}
