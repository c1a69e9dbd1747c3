/*
 * Holds mutable static socket endpoints: the UDP broadcast target and port, and a TCP address and
 * port.
 */
package com.solrelin.wywl.wygateway.MQTT;

/**
 * 功能说明: Socket的连接参数
 */
public class SocketConfig {
    public static int UDPPort = 50500;
    public static String UDPIP = "255.255.255.255";
    public static String TCPIP = "192.168.4.1";
    public static int TCPPort = 30000;


}
