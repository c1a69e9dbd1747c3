/*
 * Wraps a server error as an unchecked exception that keeps the numeric error code, so callers can
 * test it against the token-expired code 401.
 */
package com.solrelin.wywl.wygateway.httpretrofit;

public class ApiException extends RuntimeException {
    private int mErrorCode;

    public ApiException(int errorCode, String detailMessage) {
        super(detailMessage);//异常信息
        this.mErrorCode = errorCode;
    }

    public boolean isTokenExpried() {
        return this.mErrorCode == HttpConstants.TOKEN_EXPRIED ;
    }
}
