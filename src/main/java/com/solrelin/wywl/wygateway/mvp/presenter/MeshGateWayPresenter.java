/*
 * Passes mesh-gateway requests from a view to its own MeshGateWayModel and relays each outcome
 * back to the view. Each request tags the outcome with a fixed integer code (18, 145, 146 or 24),
 * so a single onSuccess/onfailed pair on the view can tell the replies apart. createlnk and
 * productsTypeicons call showLoading before the request and hideLoading in the callback's
 * onComplete. getBelongGateways and linkGateWays show no loading indicator, and their onComplete
 * does nothing.
 */
package com.solrelin.wywl.wygateway.mvp.presenter;

import com.solrelin.wywl.wygateway.bean.mesh.LinkGateWayBean;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPPresenter;
import com.solrelin.wywl.wygateway.mvp.callback.MvpCallback;
import com.solrelin.wywl.wygateway.mvp.contract.MeshGateWayContract;
import com.solrelin.wywl.wygateway.mvp.model.MeshGateWayModel;

public class MeshGateWayPresenter extends BaseMVPPresenter<MeshGateWayContract.View> implements MeshGateWayContract.Presenter {

    private static final String TAG = "MeshDataPresenter ";
    /**
     * The view given to the constructor; every callback below reports back to it.
     */
    private MeshGateWayContract.View view;
    private MeshGateWayContract.Model model;

    /**
     * Each presenter creates its own model, so no model state is shared between presenters.
     */
    public MeshGateWayPresenter(MeshGateWayContract.View View) {
        this.view = View;
        model = new MeshGateWayModel();
    }




    @Override
    public void getBelongGateways(String devNo) {
        // Replies come back under code 18 whether the request succeeds or fails.
        model.getBelongGateway(devNo, new MvpCallback<Object>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(int entity, String content) {
                // The code the model passes as entity is ignored in favour of 18.
                view.onfailed(18, content);
            }

            @Override
            public void onSuccess(Object object) {
                view.onSuccess(18, object);
            }
        });
    }


    @Override
    public void linkGateWays(LinkGateWayBean linkGateWayBean) {
        model.linkGateWays(linkGateWayBean, new MvpCallback<Object>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(int entity, String content) {
                // A failure is reported under the same code 145 as success, not under the code the
                // model passed in.
                view.onfailed(145, content);

            }

            @Override
            public void onSuccess(Object object) {
                // The view gets null instead of the model's object, so it learns only that linking
                // succeeded.
                view.onSuccess(145, null);
            }
        });
    }

    @Override
    public void createlnk(String json) {
        // The indicator is hidden only when the model calls onComplete, not directly from
        // onSuccess or onFailure.
        view.showLoading();
        model.createlnk(json, new MvpCallback<Object>() {
            @Override
            public void onComplete() {
                view.hideLoading();
            }

            @Override
            public void onFailure(int entity, String content) {
                view.onfailed(146, content);
            }

            @Override
            public void onSuccess(Object object) {
                view.onSuccess(146, object);

            }
        });
    }

    @Override
    public void productsTypeicons(String type, String params) {
        view.showLoading();
        // type and params go to the model unchanged, and replies are tagged 24.
        model.productsTypeicons(type, params, new MvpCallback<Object>() {
            @Override
            public void onComplete() {
                view.hideLoading();
            }

            @Override
            public void onFailure(int entity, String content) {
                view.onfailed(24, content);
            }

            @Override
            public void onSuccess(Object object) {
                view.onSuccess(24, object);
            }
        });
    }
}
