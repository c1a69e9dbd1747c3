/*
 * Lets a row's drag handle ask its host to start a drag.
 */
package com.solrelin.wywl.wygateway.view.dragview;

import android.support.v7.widget.RecyclerView;

public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);

}
