/*
 * Fetches statistics for one device from the backend and relays the outcome of that single
 * asynchronous request to the caller's callback unchanged.
 */
package com.solrelin.wywl.wygateway.mvp.model;

import com.solrelin.wywl.wygateway.bean.StatisticsData;
import com.solrelin.wywl.wygateway.httpretrofit.MyCallback;
import com.solrelin.wywl.wygateway.httpretrofit.RetrofitManager;
import com.solrelin.wywl.wygateway.mvp.callback.MvpCallback;
import com.solrelin.wywl.wygateway.mvp.contract.StatisticsContract;

public class StatisticsModel implements StatisticsContract.Model {
    @Override
    public void statistics(int deviceId, String prop, int day, MvpCallback<Object> callback) {
        // deviceId, prop and day go to the request unchanged, with no range checks here; success
        // delivers a StatisticsData, and onComplete is forwarded separately from success and
        // failure.
        RetrofitManager.getInstance().statistics(deviceId,prop,day).enqueue(new MyCallback<StatisticsData>() {
            @Override
            public void onSuccess(StatisticsData statisticsData) {
                callback.onSuccess(statisticsData);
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
