package com.tuya.smart.camera.uiview.bean;

/**
 * A third-party voice or control service the camera can be linked to.
 */
public class ThirdControlBean {
}
