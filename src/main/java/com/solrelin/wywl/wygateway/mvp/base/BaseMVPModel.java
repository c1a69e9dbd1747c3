/*
 * Model-side contract with a single failure hook that takes a message.
 */
package com.solrelin.wywl.wygateway.mvp.base;

public interface BaseMVPModel{

    void  onFailed(String message);
}
