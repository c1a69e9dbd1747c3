/*
 * Wraps four gateway and product backend requests so a presenter only deals with MvpCallback. Each
 * method builds one asynchronous Retrofit call, enqueues it, and relays onSuccess, onFailure and
 * onComplete to the caller unchanged, passing the typed response on as Object. Request bodies come
 * either from a bean serialized to JSON or from a JSON string the caller already built. The
 * methods share no state.
 */
package com.solrelin.wywl.wygateway.mvp.model;

import android.text.TextUtils;

import com.solrelin.wywl.wygateway.bean.CommonBean;
import com.solrelin.wywl.wygateway.bean.DeviceData;
import com.solrelin.wywl.wygateway.bean.GatewaysOfHome;
import com.solrelin.wywl.wygateway.bean.SelectDeviceClassBean;
import com.solrelin.wywl.wygateway.bean.mesh.LinkGateWayBean;
import com.solrelin.wywl.wygateway.httpretrofit.MyCallback;
import com.solrelin.wywl.wygateway.httpretrofit.PostBody;
import com.solrelin.wywl.wygateway.httpretrofit.RetrofitManager;
import com.solrelin.wywl.wygateway.mvp.callback.MvpCallback;
import com.solrelin.wywl.wygateway.mvp.contract.MeshGateWayContract;
import com.solrelin.wywl.wygateway.utils.JsonUtils;

import retrofit2.Call;

public class MeshGateWayModel implements MeshGateWayContract.Model {
    @Override
    public void getBelongGateway(String devNo, MvpCallback<Object> callback) {
        // The device number is passed straight to the lookup, and the response is delivered as a
        // GatewaysOfHome.
        RetrofitManager.getInstance().getBelongGateways(devNo).enqueue(new MyCallback<GatewaysOfHome>() {
            @Override
            public void onSuccess(GatewaysOfHome data) {
                callback.onSuccess(data);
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

    @Override
    public void linkGateWays(LinkGateWayBean linkGateWayBean, MvpCallback<Object> callback) {
        // The bean is serialized to JSON and then turned into a request body, so the server
        // receives the bean's JSON form; the reply arrives as DeviceData.
        RetrofitManager.getInstance().linkGateway(PostBody.toBody(JsonUtils.parseBeantojson(linkGateWayBean))).enqueue(new MyCallback<DeviceData>() {
            @Override
            public void onSuccess(DeviceData data) {
                callback.onSuccess(data);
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

    /**
     * 子 ID 为空时只传父 ID，否则同时传父 ID 和子 ID
     *
     * @param productSuperClassId   父ID
     * @param productSubClassId     子ID
     * @param callback              回调
     */
    @Override
    public void productsTypeicons(String productSuperClassId, String productSubClassId, MvpCallback<Object> callback) {
        Call<SelectDeviceClassBean> productsTypeicons;
        // TextUtils.isEmpty is true for both null and "", so a productSubClassId of null or ""
        // sends only productSuperClassId, while "5" picks the two-argument request; either way the
        // same listener handles the response.
        if (TextUtils.isEmpty(productSubClassId)) {
            productsTypeicons = RetrofitManager.getInstance().productsTypeicons(productSuperClassId);
        } else {
            productsTypeicons = RetrofitManager.getInstance().productsTypeicons2(productSuperClassId, productSubClassId);
        }
        productsTypeicons.enqueue(new MyCallback<SelectDeviceClassBean>() {
            @Override
            public void onSuccess(SelectDeviceClassBean data) {
                callback.onSuccess(data);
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

    @Override
    public void createlnk(String json, MvpCallback<Object> callback) {
        // Unlike linkGateWays, the body is the caller's JSON string as given, with no bean
        // serialization here; the reply is read as a CommonBean.
        RetrofitManager.getInstance().createlnk(PostBody.toBody(json)).enqueue(new MyCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean data) {
                callback.onSuccess(data);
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
