/*
 * Stores one colour as three floats set together by the constructor, with setters to change each
 * one afterwards. There is no no-argument constructor, so every instance is built with all three
 * values.
 */
package com.solrelin.wywl.wygateway.bean;

/**
 * A saved colour of a colour light (hue, saturation, brightness); hue -1 marks an empty slot.
 */
public class SaveColor {

    private float hue;
    private float saturation;
    private float brighness;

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

    public float getBrighness() {
        return brighness;
    }

    public void setBrighness(float brighness) {
        this.brighness = brighness;
    }

    /**
     * Takes values in hue, saturation, brightness order. Passing them swapped goes unnoticed,
     * since all three are floats.
     */
    public SaveColor(float hue, float saturation, float brighness) {
        this.hue = hue;
        this.saturation = saturation;
        this.brighness = brighness;
    }
}
