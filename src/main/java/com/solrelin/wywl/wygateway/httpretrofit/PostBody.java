/*
 * Builds OkHttp request bodies typed as UTF-8 JSON, either from a ready string or from a map
 * serialized through JsonUtils, and logs each body before it is built.
 */
package com.solrelin.wywl.wygateway.httpretrofit;

import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * DESC: post请求体制作
 */

public class PostBody {

    /**
     * The string is sent exactly as given; it is not checked to be JSON.
     */
    public static RequestBody toBody(String param) {
        LogUtils.d("请求体=" + param);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param);
        return body;
    }
    public static RequestBody toBody(Map<String,String> param) {
        // The map is serialized twice, once for the log line and once for the body.
        LogUtils.d("请求体=" + JsonUtils.parseBeantojson(param));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonUtils.parseBeantojson(param));
        return body;
    }
    /**
     * Same as the String map overload, but values may be any object, which JsonUtils serializes as
     * nested JSON.
     */
    public static RequestBody toBody2(Map<String,Object> param) {
        LogUtils.d("请求体=" + JsonUtils.parseBeantojson(param));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonUtils.parseBeantojson(param));
        return body;
    }
    public static String  toBodyPassword(Map<String,Object> param) {
        LogUtils.d("请求体=" + JsonUtils.parseBeantojson(param));
        return null;
    }
}
