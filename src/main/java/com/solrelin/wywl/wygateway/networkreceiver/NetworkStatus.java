package com.solrelin.wywl.wygateway.networkreceiver;

/**
 * Connection state that NetChangeBroadCastReciver reports to its listener.
 */
public enum NetworkStatus {
    NETWORK_NONE,//没网
    NETWORK_MOBILE,//移动网络
    NETWORK_WIFI//WiFi网络
}
