/*
 * Wraps four cloud calls about device offline reminders as RxJava Observables. Each public method
 * builds ApiParams with an API name, version 1.0 and, in three of the four, the device id, then
 * hands them to request. request marks them as needing a session and sends them through the one
 * shared Business when subscribed. On both success and failure it emits one Response and
 * completes, so callers learn of a failure from the Response and not from onError.
 * setOfflineStatus then reshapes the boolean answer into an UpdateOffLineBean.
 */
package com.tuya.smart.panel.base.interactor.repository;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.panel.base.data.bean.Response;
import com.tuya.smart.panel.base.interactor.bean.UpdateOffLineBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * The cloud's offline reminder settings of devices. Each call gives one Response: success with
 * the cloud's answer, or failure.
 */
public class OfflineStatusRepository {
    /**
     * One Business sends every request this repository makes.
     */
    private final Business mBusiness = new Business();

    public Observable<Response<Boolean>> getOfflineStatus(String devId) {
        ApiParams params = new ApiParams("tuya.m.device.offline.reminder.get", "1.0");
        params.putPostData("devId", devId);
        return request(params, Boolean.class);
    }

    public Observable<Response<UpdateOffLineBean>> setOfflineStatus(String devId, final boolean isOpen) {
        ApiParams params = new ApiParams("tuya.m.device.offline.reminder.update", "1.0");
        params.putPostData("devId", devId);
        // The flag goes to the cloud as the text "true" or "false".
        params.putPostData("isOpen", String.valueOf(isOpen));
        return request(params, Boolean.class).map(new io.reactivex.functions.Function<Response<Boolean>, Response<UpdateOffLineBean>>() {
            @Override
            public Response<UpdateOffLineBean> apply(Response<Boolean> answer) {
                Response<UpdateOffLineBean> response = new Response<>();
                // Success needs both a successful request and a cloud answer of exactly true; a
                // null or false answer counts as failure even when the request itself succeeded.
                response.setSuccess(answer.isSuccess() && Boolean.TRUE.equals(answer.getData()));
                UpdateOffLineBean bean = new UpdateOffLineBean();
                // The bean carries the state that was asked for, not one read back from the cloud,
                // and it is set even when the update failed.
                bean.setStatus(isOpen);
                response.setData(bean);
                return response;
            }
        });
    }

    public Observable<Response<String>> getOffLineWarnText() {
        return request(new ApiParams("tuya.m.device.offline.reminder.warn", "1.0"), String.class);
    }

    public Observable<Response<Boolean>> getIsSupportOffLine(String devId) {
        ApiParams params = new ApiParams("tuya.m.device.offline.reminder.support", "1.0");
        params.putPostData("devId", devId);
        return request(params, Boolean.class);
    }

    /**
     * Nothing is sent until subscription, and each subscriber triggers its own request, because
     * Observable.create runs subscribe once per subscriber.
     */
    private <T> Observable<Response<T>> request(final ApiParams params, final Class<T> clazz) {
        params.setSessionRequire(true);
        return Observable.create(new ObservableOnSubscribe<Response<T>>() {
            @Override
            public void subscribe(final ObservableEmitter<Response<T>> emitter) {
                mBusiness.asyncRequest(params, clazz, new Business.ResultListener<T>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, T result, String apiName) {
                        // A failure reaches subscribers as a new Response on which nothing is set,
                        // so they must check isSuccess rather than wait for onError.
                        emitter.onNext(new Response<T>());
                        emitter.onComplete();
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, T result, String apiName) {
                        Response<T> response = new Response<>();
                        response.setSuccess(true);
                        response.setData(result);
                        emitter.onNext(response);
                        emitter.onComplete();
                    }
                });
            }
        });
    }
}
