/*
 * Carries one int trigger type, which reads 0 until setIoTriggerType assigns another value.
 */
package com.solrelin.wywl.wygateway.bean;

public class In4Devparams {

    private int ioTriggerType;

    public int getIoTriggerType() {
        return ioTriggerType;
    }

    public void setIoTriggerType(int ioTriggerType) {
        this.ioTriggerType = ioTriggerType;
    }

}
