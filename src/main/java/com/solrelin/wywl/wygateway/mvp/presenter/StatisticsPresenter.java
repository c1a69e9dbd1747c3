/*
 * Requests statistics for an id, time and type from StatisticsModel and reports the result to the
 * view under code 110. A loading indicator stays up until the model's onComplete.
 */
package com.solrelin.wywl.wygateway.mvp.presenter;

import com.solrelin.wywl.wygateway.mvp.base.BaseMVPPresenter;
import com.solrelin.wywl.wygateway.mvp.callback.MvpCallback;
import com.solrelin.wywl.wygateway.mvp.contract.StatisticsContract;
import com.solrelin.wywl.wygateway.mvp.model.StatisticsModel;

public class StatisticsPresenter extends BaseMVPPresenter<StatisticsContract.View> implements StatisticsContract.Presenter {

    private StatisticsContract.View view;
    private StatisticsContract.Model model;

    public StatisticsPresenter(StatisticsContract.View View) {
        this.view = View;
        model = new StatisticsModel();
    }




    @Override
    public void statistics(int id, String time, int type) {
        // An id of 0 returns at once, with no loading indicator, no request and no callback to the
        // view.
        if (id == 0){
            return;
        }
        view.showLoading();
        model.statistics(id, time, type, new MvpCallback<Object>() {
            @Override
            public void onComplete() {
                view.hideLoading();
            }

            @Override
            public void onFailure(int entity, String content) {
                // A failure carries the model's code rather than 110, so the view has to handle it
                // apart from success.
                view.onfailed(entity,content);
            }

            @Override
            public void onSuccess(Object object) {
                view.onSuccess(110, object);
            }
        });
    }
}
