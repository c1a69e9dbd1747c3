/*
 * Row hooks called when a drag starts and when it ends.
 */
package com.solrelin.wywl.wygateway.view.dragview;

/**
 * Description: UI响应
 */
public interface ItemTouchHelperViewHolder {
    void onItemSelected();

    void onItemClear();
}
