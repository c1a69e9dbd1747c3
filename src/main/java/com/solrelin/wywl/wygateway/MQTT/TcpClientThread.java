/*
 * A worker thread that makes at most ten attempts to reach a gateway over the gateway's own Wi‑Fi.
 * Each pass checks the current SSID. If it is not the gateway network, the thread requests a
 * switch and waits. Otherwise it opens a TCP socket, writes the message, and posts the reply as a
 * GatewayFindTcpBean on EventBus. NUM counts attempts and is volatile, so a received reply, or
 * setNUM called from another thread, can end the loop.
 */
package com.solrelin.wywl.wygateway.MQTT;

import android.content.Context;
import android.os.Handler;

import com.solrelin.wywl.wygateway.bean.GatewayFindTcpBean;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.WifiUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;

public class TcpClientThread extends Thread {

    private final String TAG = "TcpClientThread";
    private Handler mHandler;
    private String address;
    private int port;
    /**
     * Attempt counter: run loops while it is below 10, and a reply or setNUM(10) pushes it to the
     * limit.
     */
    private volatile int NUM;
    private String msg, response;
    private Context context;

    public TcpClientThread(Context context, Handler mHandler, String address, int port, String msg) {
        this.mHandler = mHandler;
        this.address = address;
        this.port = port;
        this.msg = msg;
        this.context = context;
    }

    /**
     * Initializes WifiUtil with the application context, requests the switch, then sleeps a fixed
     * 2 s before the next SSID check; an interrupt is only printed.
     */
    private void changeWifi(Context mcontext, String wifiname, String wifipsd) {
        WifiUtil.getIns().init(mcontext.getApplicationContext());
        WifiUtil.getIns().changeToWifi(wifiname, wifipsd);
        try {
            //休眠2秒 等待连接
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * The what argument is not used; the reply text is parsed as JSON and the bean is posted as
     * is.
     */
    private void sendMsg(int what, String msg) {
        GatewayFindTcpBean gatewayFindTcpBean = JsonUtils.parseJsonToBean(msg, GatewayFindTcpBean.class);
        // 使用EventBus
        EventBus.getDefault().post(gatewayFindTcpBean);
    }

    /**
     * Opens a blocking socket to the given address and sends msg in the platform default charset.
     */
    private void sendSocket() throws UnknownHostException, IOException {
        Socket socket = new Socket(address, port);// 与服务器建立连接
        try {
        InputStream ism = socket.getInputStream();
        OutputStream os = socket.getOutputStream();
        //1. 发送请求
        os.write(msg.getBytes());

        //2. 获取服务器响应
        byte[] buffer = new byte[1024];
        while (ism.read(buffer) != -1) {
            // The whole 1024-byte buffer becomes the string; trim strips the zero padding, so a
            // 20-byte first reply yields 20 characters.
            String info = new String(buffer);
            info = info.trim();
            LogUtils.d("Tcpclient=" + info);
            sendMsg(2, info);
            // Sets the counter to its limit so run stops after this attempt; the next read on the
            // closed stream throws an IOException, which run catches.
            NUM = 10;
            os.close();
            ism.close();
            socket.close();
        }//如果info没有数据输出，会一直循环
        LogUtils.d("使用完以后关闭流");
        os.close();
        ism.close();
        } finally {
            socket.close();
        }
    }

    @Override
    public void run() {
        super.run();
        while (NUM < 10) {
            // A response longer than one character ends the loop before the counter runs out.
            if (response != null && response.length() > 1) {
                break;
            } else {
                NUM++;
                LogUtils.d("WIFI名字==" + WifiUtil.getIns().getConnectWifiSsid(context));
                //检测WIFI是否切换成功
                if ("\"ETOR_GWM\"".equals(WifiUtil.getIns().getConnectWifiSsid(context))) {
                    LogUtils.d("连接TCP");
                    try {
                        sendSocket();

                    } catch (IOException e) {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                        e.printStackTrace();
                    }
                } else {
                    //未连接网关WIFI 切换WIFI后再试
                    changeWifi(context, "ETOR_GWM", "11111111");
                    LogUtils.d("切换wifi=" + NUM);
                }
            }
        }

    }


    /**
     * Lets another thread stop the retries; any value of 10 or more ends the loop at its next
     * check.
     */
    public void setNUM(int NUM) {
        this.NUM = NUM;
    }
}
