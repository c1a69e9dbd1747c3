/*
 * Asks SmartModel for the gateways applicable to an id and reports the result to the view under
 * code 117. A loading indicator is shown around the request.
 */
package com.solrelin.wywl.wygateway.mvp.presenter;

import com.solrelin.wywl.wygateway.mvp.base.BaseMVPPresenter;
import com.solrelin.wywl.wygateway.mvp.callback.MvpCallback;
import com.solrelin.wywl.wygateway.mvp.contract.SmartContract;
import com.solrelin.wywl.wygateway.mvp.model.SmartModel;

public class SmartPresenter extends BaseMVPPresenter<SmartContract.View> implements SmartContract.Presenter {

    private SmartContract.View view;
    private SmartContract.Model model;

    public SmartPresenter(SmartContract.View View) {
        this.view = View;
        model = new SmartModel();
    }




    @Override
    public void applicablegateways(int id) {
        // An id of 0 returns before anything runs, so the view sees no loading indicator and no
        // callback at all.
        if (id == 0){
            return;
        }
        view.showLoading();
        model.applicablegateways(id, new MvpCallback<Object>() {

            @Override
            public void onComplete() {
                view.hideLoading();
            }

            @Override
            public void onFailure(int entity, String content) {
                // Unlike success, a failure passes the model's own code through, so a view
                // matching on 117 will not see it.
                view.onfailed(entity,content);
            }

            @Override
            public void onSuccess(Object object) {
                view.onSuccess(117, object);
            }
        });
    }
}
