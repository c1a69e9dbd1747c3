package com.solrelin.wywl.wygateway.module.adddevice.bleutils;

/**
 * A Bluetooth LE device found while scanning for a gateway: its name and MAC address.
 */
public class BleEntityDevice {

    private String name;
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
