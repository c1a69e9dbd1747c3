/*
 * Builds android.os.Message objects for handler callbacks, taking each one from Message.obtain so
 * pooled instances are reused. The overloads chain to one another, each filling one more field.
 * The failure variants wrap an error code and text in a Result placed in obj, and getResultMessage
 * wraps a success payload in a Result with no error fields set.
 */
package com.tuya.smart.camera.utils;

import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.network.http.BusinessResponse;

public class MessageUtil {


    /**
     * Copies the error code and message out of the response; a null response throws before any
     * Message is obtained.
     */
    public static Message getCallFailMessage(int msgWhat, BusinessResponse response) {
        return getCallFailMessage(msgWhat, response.getErrorCode(), response.getErrorMsg());
    }

    public static Message getCallFailMessage(int msgWhat, BusinessResponse response, Object obj) {
        return getCallFailMessage(msgWhat, response.getErrorCode(), response.getErrorMsg(), obj);
    }

    public static Message getCallFailMessage(int msgWhat, String code, String error) {
        Message message = getMessage(msgWhat);

        Result result = new Result();
        result.error = error;
        result.errorCode = code;
        message.obj = result;

        return message;
    }

    public static Message getCallFailMessage(int msgWhat, String code, String error, Object obj) {
        Message message = getMessage(msgWhat);

        Result result = new Result();
        result.error = error;
        result.errorCode = code;
        result.setObj(obj);
        message.obj = result;

        return message;
    }

    public static Message getMessage(int msgWhat) {
        Message message = Message.obtain();
        message.what = msgWhat;
        return message;
    }

    public static Message getMessage(int msgWhat, int arg1) {
        Message message = getMessage(msgWhat);
        message.arg1 = arg1;
        return message;
    }

    /**
     * The fields are set along the chain in the order what, obj, arg1, arg2; for example
     * getMessage(5, 1, 2, x) yields what=5, arg1=1, arg2=2, obj=x.
     */
    public static Message getMessage(int msgWhat, int arg1, int arg2, Object obj) {
        Message message = getMessage(msgWhat, arg1, obj);
        message.arg2 = arg2;
        return message;
    }

    public static Message getMessage(int msgWhat, Object obj) {
        Message message = getMessage(msgWhat);
        message.obj = obj;
        return message;
    }


    public static Message getMessage(int msgWhat, int arg1, Object obj) {
        Message message = getMessage(msgWhat, obj);
        message.arg1 = arg1;
        return message;
    }


    public static Message getResultMessage(int msgWhat, Object obj) {
        Message message = getMessage(msgWhat);
        Result result = new Result();
        result.setObj(obj);
        message.obj = result;
        return message;
    }

}
