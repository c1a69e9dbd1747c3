package com.tuya.smart.jsbridge.dsbridge;

/**
 * Answers a web page's asynchronous call: progress values, then one final value.
 */
public interface CompletionHandler<T> {
    void complete(T value);

    void setProgressData(T value);
}
