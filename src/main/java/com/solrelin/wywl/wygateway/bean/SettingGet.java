/*
 * Wraps the saved colour-light settings in a reply envelope: code and msg report the outcome, and
 * data carries the values that are read through getData and then the DataBean getters. Nothing in
 * the class looks at code, so data stays null unless a setter or parser fills it, and it has to be
 * tested before its getters are called.
 */
package com.solrelin.wywl.wygateway.bean;

/**
 * Saved settings of a colour light: {code,msg,data:{work,hue,saturation,brightness,
 * brightnesswhite}}; work "white" for white light, else colour.
 */
public class SettingGet {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Hue, saturation and brightness are floats, while brightnesswhite is an int. The class never
     * reads work itself, so both groups are kept side by side, and a reader picks the group that
     * matches the work value.
     */
    public static class DataBean {

        private String work;
        private float hue;
        private float saturation;
        private float brightness;
        private int brightnesswhite;

        public String getWork() {
            return work;
        }

        public void setWork(String work) {
            this.work = work;
        }

        public float getHue() {
            return hue;
        }

        public void setHue(float hue) {
            this.hue = hue;
        }

        public float getSaturation() {
            return saturation;
        }

        public void setSaturation(float saturation) {
            this.saturation = saturation;
        }

        public float getBrightness() {
            return brightness;
        }

        public void setBrightness(float brightness) {
            this.brightness = brightness;
        }

        public int getBrightnesswhite() {
            return brightnesswhite;
        }

        public void setBrightnesswhite(int brightnesswhite) {
            this.brightnesswhite = brightnesswhite;
        }
    }
}
