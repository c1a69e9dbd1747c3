/*
 * Carries a colour-light settings change pushed by a client: from names the sender, and settings
 * holds the new state for the light named by devno. That state is a work mode string, colour as
 * hue, saturation and brightness, and a separate white brightness.
 */
package com.solrelin.wywl.wygateway.bean;

/**
 * Event: a colour light's settings were changed by a client (from, its id) on topic
 * notice/device/{category}/{devNo}.
 */
public class UserSet {

    private String from;
    private SettingsBean settings;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public SettingsBean getSettings() {
        return settings;
    }

    public void setSettings(SettingsBean settings) {
        this.settings = settings;
    }

    /**
     * Colour values are floats and white brightness is an int, so the two brightness readings are
     * kept apart; neither is clamped to a range here.
     */
    public static class SettingsBean {

        private String devno;
        /**
         * Text, not an enum, so any mode string that is sent is kept unchanged.
         */
        private String work;
        private float hue;
        private float saturation;
        private float brightness;
        private int brightnesswhite;

        public String getDevno() {
            return devno;
        }

        public void setDevno(String devno) {
            this.devno = devno;
        }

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
