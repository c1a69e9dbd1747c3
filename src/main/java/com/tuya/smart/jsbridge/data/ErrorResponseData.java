package com.tuya.smart.jsbridge.data;

/**
 * A failed answer to a web page's call: an error code and message.
 */
public class ErrorResponseData extends ResponseData {
    public static final int REQUEST_SERVER_FAIL = 2;
    public static final int REQUEST_SERVER_NO_DATA = 3;

    private int errorCode;
    private String errorMsg;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
