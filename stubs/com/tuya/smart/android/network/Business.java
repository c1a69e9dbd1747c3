// Stand-in for the unserved device-cloud SDK: only the members this app calls.
package com.tuya.smart.android.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.CloudStore;

import java.util.ArrayList;

/**
 * Base of the modules' cloud calls. Each call is answered by the stand-in cloud (CloudStore) and
 * the answer reaches the listener on the main thread, unless onDestroy ran first.
 */
public class Business {

    public interface ResultListener<T> {
        void onFailure(BusinessResponse response, T result, String apiName);

        void onSuccess(BusinessResponse response, T result, String apiName);
    }

    private volatile boolean mDestroyed;

    /**
     * The answer converted to clazz (String gives the JSON text, Boolean the flag).
     */
    public <T> void asyncRequest(TuyaApiParams params, final Class<T> clazz, ResultListener<T> listener) {
        call(params, new Converter<T>() {
            @Override
            public T convert(Object result) {
                return to(result, clazz);
            }
        }, listener);
    }

    /**
     * As asyncRequest(params, clazz, listener); cacheKey names a local copy the answer may be kept
     * under, which the stand-in does not keep.
     */
    public <T> void asyncRequest(TuyaApiParams params, Class<T> clazz, String cacheKey, ResultListener<T> listener) {
        asyncRequest(params, clazz, listener);
    }

    /**
     * The answer as it comes: a JSONObject, a JSONArray or a plain value.
     */
    public <T> void asyncRequest(TuyaApiParams params, ResultListener<T> listener) {
        call(params, new Converter<T>() {
            @SuppressWarnings("unchecked")
            @Override
            public T convert(Object result) {
                return (T) result;
            }
        }, listener);
    }

    /**
     * The answer, a JSON array, as a list of clazz.
     */
    public <T> void asyncArrayList(TuyaApiParams params, final Class<T> clazz, ResultListener<ArrayList<T>> listener) {
        call(params, new Converter<ArrayList<T>>() {
            @Override
            public ArrayList<T> convert(Object result) {
                ArrayList<T> list = new ArrayList<>();
                JSONArray array = (JSONArray) JSON.toJSON(result);
                if (array != null) {
                    for (int i = 0; i < array.size(); i++) {
                        list.add(to(array.get(i), clazz));
                    }
                }
                return list;
            }
        }, listener);
    }

    public void asyncRequestBoolean(TuyaApiParams params, ResultListener<Boolean> listener) {
        asyncRequest(params, Boolean.class, listener);
    }

    /**
     * Answers still on their way are dropped.
     */
    public void onDestroy() {
        mDestroyed = true;
    }

    private interface Converter<T> {
        T convert(Object result);
    }

    @SuppressWarnings("unchecked")
    private static <T> T to(Object result, Class<T> clazz) {
        if (result == null || clazz.isInstance(result)) {
            return (T) result;
        }
        if (clazz == String.class) {
            return (T) JSON.toJSONString(result);
        }
        if (clazz == Boolean.class) {
            return (T) Boolean.valueOf(String.valueOf(result));
        }
        return JSON.parseObject(JSON.toJSONString(result), clazz);
    }

    private <T> void call(final TuyaApiParams params, final Converter<T> converter, final ResultListener<T> listener) {
        final BusinessResponse response = new BusinessResponse();
        Object result = null;
        try {
            result = CloudStore.callApi(params.getApiName(), params.getPostData(), params.isSessionRequire());
            response.setSuccess(true);
            response.setResult(JSON.toJSONString(result));
        } catch (CloudStore.ApiError error) {
            response.setSuccess(false);
            response.setErrorCode(error.getCode());
            response.setErrorMsg(error.getMessage());
        }
        final T value = response.isSuccess() ? converter.convert(result) : null;
        CloudStore.post(new Runnable() {
            @Override
            public void run() {
                if (mDestroyed || listener == null) {
                    return;
                }
                if (response.isSuccess()) {
                    listener.onSuccess(response, value, params.getApiName());
                } else {
                    listener.onFailure(response, null, params.getApiName());
                }
            }
        });
    }
}
