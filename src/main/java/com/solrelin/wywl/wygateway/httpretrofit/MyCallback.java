/*
 * Adapts Retrofit's two callbacks into three abstract hooks. Transport failures and non-2xx
 * responses go to onFailure(code, msg), and 2xx bodies go to onSuccess. onComplete runs at the end
 * of both paths. For a transport failure, the exception message is first parsed as a JSON status,
 * with a fixed connection-failure text and code 0 as the fallback. For non-2xx replies, 401, 403
 * and 502 replace the server body with fixed texts, and 401 also posts RLogin(true) on the default
 * EventBus.
 */
package com.solrelin.wywl.wygateway.httpretrofit;

import android.text.TextUtils;

import com.solrelin.wywl.wygateway.bean.RLogin;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit回调的统一处理：成功分发到onSuccess，失败分发到onFailure，最后调用onComplete
 */
public abstract class MyCallback<T> implements Callback<T> {

    abstract public void onFailure(int code, String msg);

    abstract public void onSuccess(T t);

    public abstract void onComplete();

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        LogUtils.e("onFailure===:" + t.getMessage());
        //回调信息异常的统一处理 和onResponse接口保持一致
        if (t.getMessage() != null) {
            // The parse succeeds only when the message is JSON of the HttpStatus shape. A message
            // that is not JSON, or JSON with an empty msg, falls back to code 0 and the fixed
            // text.
            HttpStatus httpStatus = JsonUtils.parseJsonToBean(t.getMessage(), HttpStatus.class);
            if (httpStatus != null && !TextUtils.isEmpty(httpStatus.getMsg())) {
                onFailure(httpStatus.getCode(), httpStatus.getMsg());
            } else {
                onFailure(0, "服务器链接失败,请稍后重试");
            }
        } else {
            onFailure(0, "服务器链接失败,请稍后重试");
        }
        onComplete();
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            //请求成功  解析下成功的json数据
            String message = JsonUtils.parseBeantojson(response.body());
            LogUtils.d("----数据解析成功----" );
            //调用接口后将返回的数据通过onSuccess回调
            try {
                onSuccess(response.body());//分发到用户

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {        //请求失败
            ResponseBody responseBody = response.errorBody();
            try {
                // readUtf8 consumes the error body, so it can be read only once. An IOException
                // here skips onFailure, but onComplete at the end still runs.
                String message = responseBody.source().readUtf8().toString();

                LogUtils.d("请求失败:" + message);
                String errMsg = "";
                // 401 means the session has ended. Posting RLogin(true) lets any subscriber react,
                // for example by returning to login, in addition to the onFailure call.
                if (response.code() == 401) {
                    errMsg = "登录信息失效";
                    //登录信息失效
                    message = errMsg;
                    EventBus.getDefault().post(new RLogin(true));
                } else if (response.code() == 403) {
                    errMsg = "没有访问权限";
                    message = errMsg;
                } else if (response.code() == 502) {
                    errMsg = "服务器链接失败,请稍后重试";
                    message = errMsg;
                    //服务器链接失败
                }

                TextUtils.isEmpty(message);
                LogUtils.d("response.code()=========" + response.code() + message);
                // For statuses other than 401, 403 and 502, the raw error body text is passed on.
                // A 500 reply, for example, reports 500 with whatever text the server sent.
                onFailure(response.code(), message);//调用接口后将返回的数据通过onFailure回调
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        onComplete();
    }
}
