/*
 * Declares a callback that receives horizontal and vertical scroll deltas.
 */
package com.solrelin.wywl.wygateway.callback;

public interface ScrollListener {

    void onScrollChanged(int dx, int dy);

}
