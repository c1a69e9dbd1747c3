/*
 * Declares a callback that receives the index of the chosen page or tab.
 */
package com.solrelin.wywl.wygateway.callback;

/**
 * desc: 切换fragment的点击按钮
 */
public interface OnPageSelectListener {

    void select(int position);

}
