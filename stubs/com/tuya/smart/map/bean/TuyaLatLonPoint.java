// Stand-in for the unserved device-cloud SDK: only the members this app calls.
package com.tuya.smart.map.bean;

public class TuyaLatLonPoint {
    public double latitude;
    public double longitude;
}
