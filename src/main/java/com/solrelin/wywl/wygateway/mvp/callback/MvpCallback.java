/*
 * Generic result callback: a success value, a failure code with message, and a completion call.
 */
package com.solrelin.wywl.wygateway.mvp.callback;

public interface MvpCallback<T> {

    void onSuccess(T t);

    void onFailure(int code, String message);

    void onComplete();

}
