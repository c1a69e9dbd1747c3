/*
 * Groups the view, presenter and model interfaces for linking gateways, creating a link from a
 * JSON string, looking up the gateways a device number belongs to, and fetching product type
 * icons. Each Model method pairs with a Presenter method and adds an MvpCallback<Object> for the
 * result.
 */
package com.solrelin.wywl.wygateway.mvp.contract;

import com.solrelin.wywl.wygateway.bean.mesh.LinkGateWayBean;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPView;
import com.solrelin.wywl.wygateway.mvp.callback.MvpCallback;

public interface MeshGateWayContract {

    interface View extends BaseMVPView {

    }

    /**
     * The Presenter calls it getBelongGateways, but the Model method is getBelongGateway. Both
     * take the device number as a String.
     */
    interface Presenter{

        void linkGateWays(LinkGateWayBean linkGateWayBean);

        void createlnk(String json);

        void getBelongGateways(String devNo);

        void productsTypeicons(String type, String params);

    }

    interface Model{

        void linkGateWays(LinkGateWayBean linkGateWayBean, MvpCallback<Object> callback);

        void createlnk(String json, MvpCallback<Object> callback);

        /**
         * The parameter names differ from the Presenter's productsTypeicons(type, params), though
         * both take two Strings before the callback.
         */
        void productsTypeicons(String productSuperClassId, String productSubClassId, MvpCallback<Object> callback);

        void getBelongGateway(String devNo, MvpCallback<Object> callback);
    }

}
