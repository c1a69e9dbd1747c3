/*
 * Binds the MQTT service to the app. When the service connects, its binder is stored in a static
 * field and handed the message callback set earlier through setIGetMessageCallBack.
 */
package com.solrelin.wywl.wygateway.MQTT;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.solrelin.wywl.wygateway.utils.LogUtils;

public class MyServiceConnection implements ServiceConnection {

    private IGetMessageCallBack IGetMessageCallBack;
    /**
     * Static, so any code can reach the service through the binder of the most recent connection;
     * onServiceDisconnected only logs and leaves it set.
     */
    public static MQTTService.MyBinder mqttBinder;

    // 服务连接成功后,接口回调,form里面的myServiceConnection实例拿到MyBinder,然后在主界面开始和服务通信
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        LogUtils.d("MQTTService====onServiceConnected");
        mqttBinder = (MQTTService.MyBinder) service;
        // Passes on whatever callback was set before binding, so setIGetMessageCallBack must run
        // before the connection arrives or the binder gets null.
        mqttBinder.setIGetMessageCallBack(IGetMessageCallBack);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        LogUtils.d("MQTTService====onServiceDisconnected");
    }

    public void setIGetMessageCallBack(com.solrelin.wywl.wygateway.MQTT.IGetMessageCallBack IGetMessageCallBack) {
        this.IGetMessageCallBack = IGetMessageCallBack;
    }

}
