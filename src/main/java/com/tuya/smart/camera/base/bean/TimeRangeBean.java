package com.tuya.smart.camera.base.bean;

/**
 * One recorded span of a cloud day.
 */
public class TimeRangeBean {
}
