/*
 * Holds two integer addresses together with the DeviceDateBean they belong to, set through the
 * constructor and changeable through setters.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.dualcontrol.bean;

import com.solrelin.wywl.wygateway.bean.DeviceDateBean;

public class LinkBean {
    private int address;
    private int elementAdr;
    private DeviceDateBean device;

    /**
     * The parameter order is address, elementAdr, device, which differs from the assignment order
     * below, so the element address must be passed second.
     */
    public LinkBean(int address, int elementAdr, DeviceDateBean device) {
        this.address = address;
        this.device = device;
        this.elementAdr = elementAdr;
    }

    public int getAddress() {
        return address;
    }

    public DeviceDateBean getDevice() {
        return device;
    }

    public int getElementAdr() {
        return elementAdr;
    }

    public void setAddress(int address) {
        this.address = address;
    }

    public void setDevice(DeviceDateBean device) {
        this.device = device;
    }

    public void setElementAdr(int elementAdr) {
        this.elementAdr = elementAdr;
    }
}
