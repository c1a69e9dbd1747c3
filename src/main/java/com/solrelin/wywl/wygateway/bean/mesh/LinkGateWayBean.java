package com.solrelin.wywl.wygateway.bean.mesh;

/**
 * Body that links mesh devices to a gateway; sent as JSON, so the public field names are the
 * JSON keys.
 */
public class LinkGateWayBean {

    public String GatewayCategory;
    public String GatewayNo;
    public String[] DevNoList;
}
