/*
 * Asks the backend which gateways apply to a given id and relays the result, failure or completion
 * of that single asynchronous request to the caller's callback.
 */
package com.solrelin.wywl.wygateway.mvp.model;

import com.solrelin.wywl.wygateway.bean.ApplicableGatewayBean;
import com.solrelin.wywl.wygateway.httpretrofit.MyCallback;
import com.solrelin.wywl.wygateway.httpretrofit.RetrofitManager;
import com.solrelin.wywl.wygateway.mvp.callback.MvpCallback;
import com.solrelin.wywl.wygateway.mvp.contract.SmartContract;

public class SmartModel implements SmartContract.Model {
    @Override
    public void applicablegateways(int id, MvpCallback<Object> callback) {
        // The id is sent as is; on success the ApplicableGatewayBean is handed on typed as Object,
        // so the receiver must cast it.
        RetrofitManager.getInstance().applicablegateways(id).enqueue(new MyCallback<ApplicableGatewayBean>() {
            @Override
            public void onSuccess(ApplicableGatewayBean applicableGatewayBean) {
                callback.onSuccess(applicableGatewayBean);
            }

            @Override
            public void onFailure(int code, String message) {
                callback.onFailure(code, message);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }
        });
    }
}
