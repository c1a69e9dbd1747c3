/*
 * Declares a single action with no arguments, for a caller to run when it chooses.
 */
package com.solrelin.wywl.wygateway.callback;

public interface Callback {

    // 执行动作
    void execute();

}
