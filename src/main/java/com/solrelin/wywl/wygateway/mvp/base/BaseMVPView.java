/*
 * Screen contract: results and failures keyed by request id, plus loading show and hide.
 */
package com.solrelin.wywl.wygateway.mvp.base;

public interface BaseMVPView {


    void onSuccess(int id,Object o);

    void  onfailed(int id,String message);



    void showLoading();

    void hideLoading();
}
