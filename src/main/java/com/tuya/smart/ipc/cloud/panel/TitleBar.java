/*
 * Wraps five cloud-storage API calls of a camera as RxJava observables. Each public method fills
 * an ApiParams with the API name, version "1.0" and its post fields, then passes it to request.
 * Because request uses Observable.create, nothing is sent until someone subscribes. Each new
 * subscription sends a new request with the same ApiParams object.
 */
package com.tuya.smart.ipc.cloud.panel;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Cloud storage queries of a camera as observables: the service status, the days with recordings,
 * the key the recordings are encrypted with, the playback token and the recorded spans of a day.
 * A failed call ends its observable with an error whose message is the error code.
 */
public class TitleBar extends Business {

    /**
     * The status result is a JSON object, sent for the device uuid and the product id.
     */
    public Observable<JSONObject> queryServiceStatus(String deviceUuid, String productId) {
        ApiParams params = new ApiParams("tuya.m.ipc.storage.service.status", "1.0");
        params.putPostData("uuid", deviceUuid);
        params.putPostData("productId", productId);
        return request(params, JSONObject.class);
    }

    /**
     * The days come back as a JSON array, worked out in the given time zone.
     */
    public Observable<JSONArray> queryCloudDays(String devId, String timeZone) {
        ApiParams params = new ApiParams("tuya.m.ipc.storage.days", "1.0");
        params.putPostData("devId", devId);
        params.putPostData("timeZone", timeZone);
        return request(params, JSONArray.class);
    }

    public Observable<JSONObject> queryEncryptKey(String devId) {
        ApiParams params = new ApiParams("tuya.m.ipc.storage.secret", "1.0");
        params.putPostData("devId", devId);
        return request(params, JSONObject.class);
    }

    /**
     * The token is parsed as plain text, so the observable emits a String rather than JSON.
     */
    public Observable<String> queryAuthToken(String devId, String timeZoneId) {
        ApiParams params = new ApiParams("tuya.m.ipc.storage.token", "1.0");
        params.putPostData("devId", devId);
        params.putPostData("timeZoneId", timeZoneId);
        return request(params, String.class);
    }

    public Observable<JSONObject> queryTimeRange(String devId, String startTime, String endTime, int page, int limit) {
        ApiParams params = new ApiParams("tuya.m.ipc.storage.timeline", "1.0");
        params.putPostData("devId", devId);
        params.putPostData("startTime", startTime);
        params.putPostData("endTime", endTime);
        // The page argument goes out under the field name "offset", unchanged.
        params.putPostData("offset", page);
        params.putPostData("limit", limit);
        return request(params, JSONObject.class);
    }

    /**
     * Shared by every query. It turns the callback-style asyncRequest into one emission followed
     * by completion, or into an error.
     */
    private <T> Observable<T> request(final ApiParams params, final Class<T> clazz) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(final ObservableEmitter<T> emitter) {
                // Every request made through here requires a logged-in session. This is set on the
                // shared params at each subscription.
                params.setSessionRequire(true);
                asyncRequest(params, clazz, new ResultListener<T>() {
                    @Override
                    public void onFailure(BusinessResponse response, T result, String apiName) {
                        // The error code becomes the exception message, so subscribers read the
                        // code through getMessage.
                        emitter.onError(new Exception(response.getErrorCode()));
                    }

                    @Override
                    public void onSuccess(BusinessResponse response, T result, String apiName) {
                        // A null parse result emits nothing, and the subscriber then sees only
                        // completion. For example, a null token from queryAuthToken yields no
                        // String at all.
                        if (result != null) {
                            emitter.onNext(result);
                        }
                        emitter.onComplete();
                    }
                });
            }
        });
    }
}
