package com.solrelin.wywl.wygateway.MQTT;

/**
 * Handed to MQTTService's binder through MyServiceConnection; the service passes each incoming
 * message text to it.
 */
public interface IGetMessageCallBack {
    void setMessage(String message);
}
