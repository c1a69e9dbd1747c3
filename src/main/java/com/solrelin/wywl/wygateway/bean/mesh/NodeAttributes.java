package com.solrelin.wywl.wygateway.bean.mesh;

/**
 * Mesh settings of a node, kept by the server as the device's devParams JSON. All values are
 * text: numbers in decimal, keys and UUID in hex.
 */
public class NodeAttributes {

    /**
     * Mesh (unicast or group) address in decimal.
     */
    public String address;
    public String meshid;
    public String appKeyIndex;
    public String netKeyIndex;
    /**
     * Composition data in hex.
     */
    public String devCps;
    public String deviceKey;
    public String deviceUUID;
    /**
     * JSON list of the panel keys and lights linked to this node.
     */
    public String linkData;
}
