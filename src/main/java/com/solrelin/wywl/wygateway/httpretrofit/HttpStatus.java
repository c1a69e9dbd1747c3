/*
 * Models the status part of a server JSON reply, filled by Gson from the code, msg, status and
 * errorcode keys, and decides whether the reply counts as a failure.
 */
package com.solrelin.wywl.wygateway.httpretrofit;

import com.google.gson.annotations.SerializedName;

public class HttpStatus {
    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("status")
    private int status;

    public int getCode() {
        return this.code;
    }

    public String getMsg() {
        return this.msg;
    }

    public String getErrorcode() {
        return errorcode;
    }

    @SerializedName("errorcode")
    private String errorcode;

    /**
     * Invalid only when code is neither 200 nor 10001 and status is not 200. Missing keys default
     * to 0. For example, code 0 with status 200 is valid, while code 500 with status 0 is invalid.
     */
    public boolean isCodeInvalid() {
        return this.code != HttpConstants.WEB_RESP_CODE_SUCCESS && this.code != HttpConstants.WEB_JOINCODE_CODE_SUCCESS && this.status != HttpConstants.WEB_RESP_CODE_SUCCESS;
    }

    public int getStatus() {
        return status;
    }
}
