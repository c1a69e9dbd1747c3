/*
 * Finds gateways on the local network by sending "seekdevice\r\n" over UDP from a socket bound to
 * UDPPort. It then listens on that same socket without end, parsing each datagram as a
 * GatewayUdpBean and posting it on EventBus. sendMsgThread() broadcasts to UDPIP from one guarded
 * listener thread. sendMsgThread(ip) starts a fresh thread that reuses sendSocket if one exists.
 * sendSocket, targetAddress and data are shared by these threads without locking. disconnet closes
 * the socket in the background, which makes a blocked receive throw and ends the listener.
 */
package com.solrelin.wywl.wygateway.MQTT;

import android.content.ContentValues;
import android.util.Log;

import com.solrelin.wywl.wygateway.bean.GatewayUdpBean;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.greenrobot.eventbus.EventBus;

public class UDPServer {

    /**
     * Text of the last datagram received by any listener thread, overwritten on each receive.
     */
    public String data;
    /**
     * Static, so every UDPServer instance shares one destination address.
     */
    static InetAddress targetAddress;
    private DatagramSocket sendSocket;
    /**
     * Listener started by the no-argument sendMsgThread; while it is non-null, a second call
     * starts nothing. disconnet clears it, and so does a listener failure.
     */
    private Thread thread;

    /**
     * 断开连接 的同时 把我所有的udp socket的对象销毁
     */
    public void disconnet() {
        // Captures the socket and listener before clearing the field, so the background thread
        // closes the ones in use at call time even if a new listener starts meanwhile.
        final DatagramSocket socket = sendSocket;
        final Thread listener = this.thread;
        this.thread = null;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (socket != null) {
                    socket.close();// 关闭套接字
                    // Clears the shared fields only if no newer socket has replaced the one just
                    // closed.
                    if (sendSocket == socket) {
                        sendSocket = null;
                        targetAddress = null;
                    }
                }

                if (listener != null) {
                    // Interrupting does not unblock DatagramSocket.receive; closing the socket
                    // above is what ends the blocked loop.
                    listener.interrupt();
                }
            }
        });
        thread.start();
    }

    public void sendMsgThread() {
        String msg = "seekdevice\r\n";
        Log.e(ContentValues.TAG, "_________________________________发送消息");
        // 初始化线程
        if (thread == null) {
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Closes an earlier socket first, because binding UDPPort again while it is
                    // still open would throw.
                    if (sendSocket != null) {
                        sendSocket.close();
                        sendSocket = null;
                        targetAddress = null;
                    }
                    try {
                        //发送新指令
                        byte[] sendBytes = msg.getBytes();
                        // Bound to UDPPort, which is also the destination port, so replies
                        // addressed to that port arrive on this socket.
                        final DatagramSocket socket = new DatagramSocket(SocketConfig.UDPPort);
                        sendSocket = socket;
                        targetAddress = InetAddress.getByName(SocketConfig.UDPIP);
                        DatagramPacket sendPacket = new DatagramPacket(sendBytes, sendBytes.length, targetAddress, SocketConfig.UDPPort);
                        if (sendSocket != null) {
                            sendSocket.send(sendPacket);//服务器地址 端口号
                            Log.e(ContentValues.TAG, "_________________________________发送成功");
                            //接收服务器响应的数据
                            while (true) {
                                byte[] bytes = new byte[1024];
                                DatagramPacket datagramPacket = new DatagramPacket(bytes, bytes.length);
                                socket.receive(datagramPacket);//接收服务器响应的数据
                                // getLength limits decoding to the bytes received, so an 80-byte
                                // datagram gives 80 bytes rather than 1024; anything beyond 1024
                                // bytes is cut off.
                                data = new String(bytes, 0, datagramPacket.getLength());
                                LogUtils.d("接收UDP成功=" + data);
                                if (data != null) {
                                    GatewayUdpBean gatewayudp = JsonUtils.parseJsonToBean(data, GatewayUdpBean.class);
                                    // An unparsable datagram still posts an empty bean, so
                                    // subscribers see one event per datagram.
                                    if (gatewayudp == null) {
                                        gatewayudp = new GatewayUdpBean();
                                    }
                                    // 使用EventBus
                                    EventBus.getDefault().post(gatewayudp);
                                }
                            }
                        }
                    } catch (IOException e) {
                        Log.i(ContentValues.TAG, "run: 发送命令失败" + e.getMessage());
                        // Clears the field only if this thread is still the registered listener,
                        // so a later restart is not wiped out.
                        if (thread == Thread.currentThread()) {
                            thread = null;
                        }
                    }
                }
            });
            thread.start();
        }

    }

    /**
     * Not stored in the thread field, so a second call is not blocked and disconnet does not
     * interrupt it; closing a shared socket still ends its receive loop.
     */
    public void sendMsgThread(String ip) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //发送新指令
                    String msg = "seekdevice\r\n";
                    byte[] sendBytes = msg.getBytes();
                    DatagramPacket sendPacket;
                    // targetAddress is set only when a new socket is created, so if a socket
                    // already exists, the packet goes to the address stored earlier, not to ip;
                    // after a broadcast call that address is UDPIP.
                    if (sendSocket == null) {
                        sendSocket = new DatagramSocket(SocketConfig.UDPPort);
                        targetAddress = InetAddress.getByName(ip);
                    }
                    final DatagramSocket socket = sendSocket;
                    if (socket != null) {
                        sendPacket = new DatagramPacket(sendBytes, sendBytes.length, targetAddress, SocketConfig.UDPPort);
                        socket.send(sendPacket);//服务器地址 端口号
                        Log.e(ContentValues.TAG, "_________________________________" + ip + "发送成功");
                        //接收服务器响应的数据
                        while (true) {
                            byte[] bytes = new byte[1024];
                            DatagramPacket datagramPacket = new DatagramPacket(bytes, bytes.length);
                            // If a listener from the other method uses the same socket, each
                            // datagram goes to whichever receive call gets it first.
                            socket.receive(datagramPacket);//接收服务器响应的数据
                            data = new String(bytes, 0, datagramPacket.getLength());
                            LogUtils.d("接收UDP成功=" + ip + "=" + data);
                            if (data != null) {
                                GatewayUdpBean gatewayudp = JsonUtils.parseJsonToBean(data, GatewayUdpBean.class);
                                if (gatewayudp == null) {
                                    gatewayudp = new GatewayUdpBean();
                                }
                                EventBus.getDefault().post(gatewayudp);
                            }
                        }
                    }
                } catch (IOException e) {
                    // A failure is only logged; the thread field and shared socket are left as
                    // they are.
                    Log.i(ContentValues.TAG, "run: 发送命令失败+"+ ip + "=" + e.getMessage());
                }
            }
        }).start();
    }

}
