package com.solrelin.wywl.wygateway.MQTT;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.solrelin.wywl.wygateway.bean.CurrentState;
import com.solrelin.wywl.wygateway.bean.DeviceSetParametersBean;
import com.solrelin.wywl.wygateway.bean.MqttBackBean;
import com.solrelin.wywl.wygateway.bean.PairtokenMqtt;
import com.solrelin.wywl.wygateway.utils.Base64Utils;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.greenrobot.eventbus.EventBus;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Bound by MainActivity; keeps one MQTT connection for the app. Subscribed topics are remembered and
 * subscribed again after every (re)connect. Incoming messages go to MqttCallbackBus; the pair-token
 * notices and the parameter-set results, which the bus does not handle, are posted on EventBus here.
 */
public class MQTTService extends Service {

    /**
     * Broker address; tests point it at their local broker before the service starts.
     */
    public static String BROKER_URI = "tcp://api.gateway.example:1883";

    private static final String TOPIC_PAIRTOKEN = "notice/pairtoken/";
    private static final String TOPIC_SET_PARAMETERS = "notice/device-set-parameters/";
    private static final long RETRY_SECONDS = 5;

    private static MqttAsyncClient client;
    private static final Set<String> topics = new LinkedHashSet<>();

    private final MqttCallbackBus callbackBus = new MqttCallbackBus();
    private IGetMessageCallBack messageCallBack;
    private ScheduledExecutorService retry;
    private volatile boolean destroyed;

    @Override
    public void onCreate() {
        super.onCreate();
        retry = Executors.newSingleThreadScheduledExecutor();
        try {
            String clientId = "wygateway_" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            client = new MqttAsyncClient(BROKER_URI, clientId, new MemoryPersistence());
            client.setCallback(new Callback());
            connect();
        } catch (MqttException e) {
            LogUtils.e("MQTTService create failed: " + e.getMessage());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new MyBinder();
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        retry.shutdownNow();
        MqttAsyncClient c = client;
        client = null;
        if (c != null) {
            try {
                if (c.isConnected()) {
                    c.disconnect().waitForCompletion(2000);
                }
            } catch (MqttException e) {
                LogUtils.e("MQTTService disconnect failed: " + e.getMessage());
            }
            try {
                c.close();
            } catch (MqttException e) {
                LogUtils.e("MQTTService close failed: " + e.getMessage());
            }
        }
        super.onDestroy();
    }

    /**
     * First connection; on failure it is tried again every few seconds. Once connected, paho's
     * automatic reconnect takes over.
     */
    private void connect() {
        final MqttAsyncClient c = client;
        if (c == null || destroyed) {
            return;
        }
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        options.setAutomaticReconnect(true);
        options.setConnectionTimeout(10);
        options.setKeepAliveInterval(30);
        try {
            c.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    LogUtils.d("mqtt连接成功");
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    LogUtils.d("mqtt连接失败=" + exception);
                    scheduleRetry();
                }
            });
        } catch (MqttException e) {
            LogUtils.d("mqtt连接失败=" + e.getMessage());
            scheduleRetry();
        }
    }

    private void scheduleRetry() {
        if (destroyed) {
            return;
        }
        try {
            retry.schedule(new Runnable() {
                @Override
                public void run() {
                    connect();
                }
            }, RETRY_SECONDS, TimeUnit.SECONDS);
        } catch (RuntimeException e) {
            LogUtils.e("MQTTService retry not scheduled: " + e.getMessage());
        }
    }

    /**
     * Publishes at QoS 0; dropped (with a log line) while there is no connection.
     */
    public static void publish(String topic, String payload) {
        MqttAsyncClient c = client;
        if (c == null || !c.isConnected() || TextUtils.isEmpty(topic) || payload == null) {
            LogUtils.d("mqtt未连接,未发送=" + topic);
            return;
        }
        try {
            c.publish(topic, payload.getBytes(Charset.forName("UTF-8")), 0, false);
        } catch (MqttException e) {
            LogUtils.e("mqtt publish failed: " + e.getMessage());
        }
    }

    /**
     * Remembers the topic and subscribes it now if connected, else on the next connect.
     */
    public static void subscribe(String topic) {
        if (TextUtils.isEmpty(topic)) {
            return;
        }
        synchronized (topics) {
            topics.add(topic);
        }
        subscribeNow(new String[]{topic});
    }

    private static void subscribeNow(String[] filters) {
        MqttAsyncClient c = client;
        if (c == null || !c.isConnected() || filters.length == 0) {
            return;
        }
        int[] qos = new int[filters.length];
        try {
            c.subscribe(filters, qos);
            LogUtils.d("mqtt订阅=" + TextUtils.join(",", filters));
        } catch (MqttException e) {
            LogUtils.e("mqtt subscribe failed: " + e.getMessage());
        }
    }

    private void dispatch(String topic, MqttMessage message) throws Exception {
        if (messageCallBack != null) {
            messageCallBack.setMessage(message.toString());
        }
        if (topic.startsWith(TOPIC_PAIRTOKEN)) {
            MqttBackBean backBean = JsonUtils.parseJsonToBean(message.toString(), MqttBackBean.class);
            String body = backBean == null ? null : Base64Utils.base64Decode(backBean.getData());
            PairtokenMqtt pairtokenMqtt = JsonUtils.parseJsonToBean(body != null ? body : message.toString(), PairtokenMqtt.class);
            if (pairtokenMqtt != null) {
                EventBus.getDefault().post(pairtokenMqtt);
            }
        } else if (topic.startsWith(TOPIC_SET_PARAMETERS)) {
            DeviceSetParametersBean bean = JsonUtils.parseJsonToBean(message.toString(), DeviceSetParametersBean.class);
            if (bean != null) {
                EventBus.getDefault().post(bean);
            }
        } else {
            callbackBus.messageArrived(topic, message);
        }
    }

    private class Callback implements MqttCallbackExtended {

        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            LogUtils.d("mqtt connectComplete reconnect=" + reconnect);
            String[] filters;
            synchronized (topics) {
                filters = topics.toArray(new String[0]);
            }
            subscribeNow(filters);
            EventBus.getDefault().post(new CurrentState(true, System.currentTimeMillis()));
        }

        @Override
        public void connectionLost(Throwable cause) {
            callbackBus.connectionLost(cause);
            EventBus.getDefault().post(new CurrentState(false, System.currentTimeMillis()));
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) {
            // A bad message must not throw back into paho, which would drop the connection.
            try {
                dispatch(topic, message);
            } catch (Exception e) {
                LogUtils.e("mqtt message not handled: " + topic + " " + e);
            }
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
            callbackBus.deliveryComplete(token);
        }
    }

    public class MyBinder extends Binder {

        public void setIGetMessageCallBack(IGetMessageCallBack callBack) {
            messageCallBack = callBack;
        }

        public void sendTopic(String topic) {
            subscribe(topic);
        }

        public void sendTopics(List<String> topicFilters) {
            if (topicFilters == null) {
                return;
            }
            List<String> added = new ArrayList<>();
            synchronized (topics) {
                for (String topic : topicFilters) {
                    if (!TextUtils.isEmpty(topic)) {
                        topics.add(topic);
                        added.add(topic);
                    }
                }
            }
            subscribeNow(added.toArray(new String[0]));
        }
    }
}
