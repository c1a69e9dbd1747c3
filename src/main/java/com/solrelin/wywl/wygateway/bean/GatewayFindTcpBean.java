package com.solrelin.wywl.wygateway.bean;

/**
 * A gateway's reply on its set-up TCP link, posted as an event.
 */
public class GatewayFindTcpBean {
}
