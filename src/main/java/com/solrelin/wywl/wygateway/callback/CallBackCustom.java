/*
 * Declares a callback contract that passes a single count, or a count together with a total, to
 * the implementer.
 */
package com.solrelin.wywl.wygateway.callback;

/**
 * DESC: 自定义接口方法
 */

public interface CallBackCustom {

    void doSomeThing0(int size);

    void doSomeThing1(int size, int allSize);

}
