/*
 * Turns each incoming MQTT message into an app event or a cache update. The message is a JSON
 * envelope whose data field is decoded from Base64 before its action type is checked. "substate"
 * and "ota" payloads become DeviceObject events and "study" payloads become IrMqttData events, all
 * posted on EventBus. A "version" payload refreshes the matching entry in the "gateways" list
 * stored through SPutils. Connection loss and delivery only log.
 */
package com.solrelin.wywl.wygateway.MQTT;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.solrelin.wywl.wygateway.bean.DeviceObject;
import com.solrelin.wywl.wygateway.bean.GatewayStateBean;
import com.solrelin.wywl.wygateway.bean.IrMqttData;
import com.solrelin.wywl.wygateway.bean.MqttBackBean;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.utils.Base64Utils;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;

import java.util.List;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.greenrobot.eventbus.EventBus;

/**
 * Paho callback that routes each message by action type: "substate" and "ota" are posted to
 * EventBus as DeviceObject, an IR hub's "study" report as IrMqttData, and "version" updates the
 * cached "gateways" list.
 */
public class MqttCallbackBus implements MqttCallback {

    /**
     * Holds the gateway list parsed during the latest "version" message; it is parsed again from
     * the cache on each such message, so it keeps no state between messages that matters.
     */
    private List<GatewayStateBean> setgatewaysbean;

    @Override
    public void connectionLost(Throwable cause) {
        //连接丢失
        LogUtils.d("mqtt断开连接=connectionLost");
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
        //publish后会执行到这里
        LogUtils.d("deliveryComplete");
    }

    /**
     * The Base64 data is decoded once, before branching, so every action type reads the same
     * decoded string; an action type that matches no branch is decoded and then dropped.
     */
    @Override
    public void messageArrived(String topic, MqttMessage message) throws Exception {
        //subscribe后得到的消息会执行到这里面
        MqttBackBean backBean = JsonUtils.parseJsonToBean(message.toString(), MqttBackBean.class);
        String back = backBean.getData();
        String base64backdata = Base64Utils.base64Decode(back);

        if ("substate".equals(backBean.getActionType())) {
            //设备状态
            LogUtils.d("接收到数据了base64-设备状态=======" + base64backdata);
            //通过EventBus返回给前台界面展示
            DeviceObject deviceObject = JsonUtils.parseJsonToBean(base64backdata, DeviceObject.class);
            EventBus.getDefault().post(deviceObject);

        } else if ("version".equals(backBean.getActionType())) {
            //网关状态
            LogUtils.d("接收到数据了base64网关状态=======" + base64backdata);
            /**
             *  sn, mac, onlineTime, sc
             *  funs: [{,…}]      1 灯 2传感器
             *  devno
             */
            GatewayStateBean gatewayStateBean = JsonUtils.parseJsonToBean(base64backdata, GatewayStateBean.class);
            // Stamps the report with the local receive time in milliseconds, not a time sent by
            // the gateway.
            gatewayStateBean.setTimesteap(System.currentTimeMillis());

            String gateways = SPutils.get("gateways");
            // With no cached list, nothing is stored, so a gateway report is kept only if the list
            // was written earlier.
            if (TextUtils.isEmpty(gateways)) {

            } else {
                setgatewaysbean = (List<GatewayStateBean>) JsonUtils.parseJsonToList(gateways, new TypeToken<List<GatewayStateBean>>() {
                }.getType());
                // Replaces every cached entry with the same devno; a report whose devno matches
                // none is not appended.
                for (int i = 0; i < setgatewaysbean.size(); i++) {
                    if (gatewayStateBean.getDevno().equals(setgatewaysbean.get(i).getDevno())) {
                        setgatewaysbean.set(i, gatewayStateBean);
                    }
                }
                // Writes the whole list back, so entries that did not match are saved unchanged.
                SPutils.put("gateways", JsonUtils.parseBeantojson(setgatewaysbean));
            }

        } else if ("ota".equals(backBean.getActionType())) {
            //OTA升级状态
            LogUtils.d("接收到OTA升级状态=======" + base64backdata);
            //{"devno":1,"error":0, “result”:0,“resp”:2448}
            DeviceObject deviceObject = JsonUtils.parseJsonToBean(base64backdata, DeviceObject.class);
            EventBus.getDefault().post(deviceObject);
        } else if ("study".equals(backBean.getActionType())) {
            //红外学习结果
            EventBus.getDefault().post(JsonUtils.parseJsonToBean(base64backdata, IrMqttData.class));
        }
    }


}
