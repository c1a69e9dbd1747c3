package com.solrelin.wywl.wygateway.view.dragview;

/**
 * Receives one drag step between two adapter positions. The implementer reorders its data and
 * notifies the view.
 */
public interface ItemTouchHelperAdapter {
    void onItemMove(int fromPosition, int toPosition);
}
