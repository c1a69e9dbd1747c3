package com.solrelin.wywl.wygateway.httpretrofit;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.solrelin.wywl.wygateway.base.BaseApplication;
import com.solrelin.wywl.wygateway.cache.Ckey;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Builds the one RetrofitApi proxy the app talks to the backend through.
 * <p>
 * Settings: BASE_URL is the backend (scheme, host, port; every RetrofitApi path is absolute, so a
 * path in it is ignored) and CDN_BASE_URL replaces the host of the one absolute URL in RetrofitApi
 * (the mesh config files). Both are read by getInstance(), which rebuilds the proxy when they
 * changed, so tests and the start set them to http://127.0.0.1:PORT/ before the first request.
 * <p>
 * Every request to the backend host carries the login token (SPutils "token") as
 * "Authorization: Bearer &lt;token&gt;"; the token is the OAuth-style access_token of the login
 * reply. A 2xx reply whose {code,msg,status} envelope is not a success (HttpStatus.isCodeInvalid)
 * fails the call with an ApiException whose message is the raw body, which MyCallback.onFailure
 * parses back into code and msg. A "cache: N" request header (RetrofitApi @Headers) is not sent;
 * the reply is kept in the HTTP cache for N seconds instead.
 */
public class RetrofitManager {

    public static String BASE_URL = "http://api.gateway.example/";

    public static String CDN_BASE_URL = "https://cdn.gateway.example/";

    /**
     * Host written in RetrofitApi's absolute mesh-config URL.
     */
    private static final String CDN_HOST = "cdn.gateway.example";

    public static final String HEADER_TOKEN = "Authorization";
    public static final String TOKEN_SCHEME = "Bearer ";
    /**
     * Request header that asks for the reply to be cached, value in seconds.
     */
    public static final String HEADER_CACHE = "cache";

    private static final long TIMEOUT_SECONDS = 15;
    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    private static RetrofitApi retrofitApi;
    private static String builtBaseUrl;
    private static String builtCdnUrl;
    private static Cache cache;

    private RetrofitManager() {
    }

    public static synchronized RetrofitApi getInstance() {
        String baseUrl = BASE_URL.endsWith("/") ? BASE_URL : BASE_URL + "/";
        if (retrofitApi == null || !baseUrl.equals(builtBaseUrl) || !TextUtils.equals(CDN_BASE_URL, builtCdnUrl)) {
            builtBaseUrl = baseUrl;
            builtCdnUrl = CDN_BASE_URL;
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(buildClient(HttpUrl.parse(baseUrl), CDN_BASE_URL == null ? null : HttpUrl.parse(CDN_BASE_URL)))
                    .addConverterFactory(new EnvelopeConverterFactory(new Gson()))
                    .build();
            retrofitApi = retrofit.create(RetrofitApi.class);
        }
        return retrofitApi;
    }

    private static OkHttpClient buildClient(final HttpUrl baseUrl, final HttpUrl cdnUrl) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        HttpUrl url = request.url();
                        // the mesh config host follows the CDN_BASE_URL setting
                        if (cdnUrl != null && CDN_HOST.equals(url.host())) {
                            url = url.newBuilder().scheme(cdnUrl.scheme()).host(cdnUrl.host()).port(cdnUrl.port()).build();
                            request = request.newBuilder().url(url).build();
                        }
                        // the login token goes to the backend only, not to other hosts (@Url calls)
                        if (baseUrl != null && baseUrl.host().equals(url.host()) && baseUrl.port() == url.port()
                                && request.header(HEADER_TOKEN) == null) {
                            String token = readToken();
                            if (!TextUtils.isEmpty(token)) {
                                request = request.newBuilder().header(HEADER_TOKEN, TOKEN_SCHEME + token).build();
                            }
                        }
                        return chain.proceed(request);
                    }
                })
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        String seconds = request.header(HEADER_CACHE);
                        if (seconds == null) {
                            return chain.proceed(request);
                        }
                        Response response = chain.proceed(request.newBuilder().removeHeader(HEADER_CACHE).build());
                        int maxAge;
                        try {
                            maxAge = Integer.parseInt(seconds.trim());
                        } catch (NumberFormatException e) {
                            return response;
                        }
                        if (!response.isSuccessful() || maxAge <= 0) {
                            return response;
                        }
                        return response.newBuilder()
                                .removeHeader("Pragma")
                                .header("Cache-Control", "public, max-age=" + maxAge)
                                .build();
                    }
                });
        Cache httpCache = getCache();
        if (httpCache != null) {
            builder.cache(httpCache);
        }
        return builder.build();
    }

    /**
     * One cache for every client built, in the app's cache dir; none while no context exists.
     */
    private static Cache getCache() {
        if (cache == null) {
            Context context = BaseApplication.getContext();
            if (context != null) {
                cache = new Cache(new File(context.getCacheDir(), "http"), CACHE_SIZE);
            }
        }
        return cache;
    }

    private static String readToken() {
        try {
            return SPutils.get(Ckey.TOKEN);
        } catch (RuntimeException e) {
            // no application context yet
            return null;
        }
    }

    /**
     * Gson conversion with the envelope check. String replies and String bodies are passed through
     * as text (no envelope check), ResponseBody and RequestBody are left to Retrofit's built-in
     * converters.
     */
    static final class EnvelopeConverterFactory extends Converter.Factory {
        private final Gson gson;

        EnvelopeConverterFactory(Gson gson) {
            this.gson = gson;
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            if (type == String.class) {
                return new Converter<ResponseBody, String>() {
                    @Override
                    public String convert(ResponseBody value) throws IOException {
                        try {
                            return value.string();
                        } finally {
                            value.close();
                        }
                    }
                };
            }
            final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody value) throws IOException {
                    String body;
                    try {
                        body = value.string();
                    } finally {
                        value.close();
                    }
                    if (body == null || body.trim().length() == 0) {
                        return null;
                    }
                    checkEnvelope(body);
                    return adapter.fromJson(body);
                }
            };
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            if (type == String.class) {
                // a String body is sent as it is (e.g. the mesh config JSON), not as a JSON string
                return new Converter<String, RequestBody>() {
                    @Override
                    public RequestBody convert(String value) {
                        return PostBody.toBody(value);
                    }
                };
            }
            final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
            return new Converter<Object, RequestBody>() {
                @SuppressWarnings("unchecked")
                @Override
                public RequestBody convert(Object value) {
                    String json = ((TypeAdapter<Object>) adapter).toJson(value);
                    return PostBody.toBody(json);
                }
            };
        }

        /**
         * Throws ApiException(code, body) when body is a JSON object carrying "code" or "status"
         * that HttpStatus rates as a failure.
         */
        private void checkEnvelope(String body) {
            JsonElement element;
            try {
                element = new JsonParser().parse(body);
            } catch (RuntimeException e) {
                return;
            }
            if (element == null || !element.isJsonObject()) return;
            JsonObject object = element.getAsJsonObject();
            if (!object.has("code") && !object.has("status")) return;
            HttpStatus status;
            try {
                status = gson.fromJson(object, HttpStatus.class);
            } catch (RuntimeException e) {
                return;
            }
            if (status != null && status.isCodeInvalid()) {
                LogUtils.d("业务失败:" + body);
                throw new ApiException(status.getCode(), body);
            }
        }
    }
}
