package com.solrelin.wywl.wygateway.mesh;

import java.io.Serializable;

/**
 * A model publication the app sets on a node: the element and model that publish, the address
 * they publish to and the period in milliseconds (0 publishes on state change only).
 */
public class PublishModel implements Serializable {

    public int elementAddress;
    public int modelId;
    public int address;
    public int period;

    public PublishModel(int elementAddress, int modelId, int address, int period) {
        this.elementAddress = elementAddress;
        this.modelId = modelId;
        this.address = address;
        this.period = period;
    }
}
