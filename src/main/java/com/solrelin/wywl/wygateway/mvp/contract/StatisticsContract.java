/*
 * Groups the view, presenter and model interfaces for a statistics request that takes a home id, a
 * name and a day count. The Model version adds an MvpCallback<Object> to receive the result.
 */
package com.solrelin.wywl.wygateway.mvp.contract;

import com.solrelin.wywl.wygateway.mvp.base.BaseMVPView;
import com.solrelin.wywl.wygateway.mvp.callback.MvpCallback;

public interface StatisticsContract {

    interface View extends BaseMVPView {

    }

    interface Presenter{

        void statistics(int home_id, String name,int days);

    }

    interface Model{

        void statistics(int home_id, String name, int days, MvpCallback<Object> callback);

    }

}
