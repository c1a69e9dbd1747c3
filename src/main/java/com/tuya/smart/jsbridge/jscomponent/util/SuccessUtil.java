/*
 * Marks a response as successful, attaches the body and serializes it with fastjson. The complete
 * flag decides whether the bridge call is finished or only receives the object as progress data.
 */
package com.tuya.smart.jsbridge.jscomponent.util;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.jsbridge.data.ResponseData;
import com.tuya.smart.jsbridge.dsbridge.CompletionHandler;

public class SuccessUtil {
    public static void success(ResponseData data, Object bodyData,CompletionHandler<Object> handler,
                               boolean complete) {
        data.setSuccess(true);
        data.setData(bodyData);
        Object object = JSON.toJSON(data);
        if (complete) {
            handler.complete(object);
        } else {
            handler.setProgressData(object);
        }
    }
}
