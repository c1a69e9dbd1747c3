/*
 * Groups the view, presenter and model interfaces for one request keyed by a gateway id. The Model
 * version adds an MvpCallback<Object> for the result, and the View adds nothing to BaseMVPView.
 */
package com.solrelin.wywl.wygateway.mvp.contract;

import com.solrelin.wywl.wygateway.mvp.base.BaseMVPView;
import com.solrelin.wywl.wygateway.mvp.callback.MvpCallback;

public interface SmartContract {

    interface View extends BaseMVPView {

    }

    interface Presenter{

        void applicablegateways(int gatewayID);

    }

    interface Model{

        void applicablegateways(int gatewayID, MvpCallback<Object> callback);

    }

}
