/*
 * Marks a response object as failed with the given error code, serializes it with fastjson and
 * passes it to the bridge callback. The callback either finishes the call or receives it as
 * interim progress data. The three-argument form always finishes, and the errorTip form sets the
 * message first.
 */
package com.tuya.smart.jsbridge.jscomponent.util;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.jsbridge.data.ErrorResponseData;
import com.tuya.smart.jsbridge.dsbridge.CompletionHandler;

public class InvalidUtil {

    public static void invalidate(ErrorResponseData data, int errorCode,CompletionHandler<Object> handler) {
        invalidate(data, errorCode, handler, true);
    }

    public static void invalidate(ErrorResponseData data, int errorCode ,CompletionHandler<Object> handler , boolean finishAction) {
        data.setSuccess(false);
        data.setErrorCode(errorCode);
        Object object = JSON.toJSON(data);
        if (finishAction) {
            handler.complete(object);
        } else {
            handler.setProgressData(object);
        }
    }

    public static void invalidate(ErrorResponseData data, int errorCode, String errorTip ,CompletionHandler<Object> handler) {
        data.setErrorMsg(errorTip);
        invalidate(data, errorCode, handler);
    }


}
