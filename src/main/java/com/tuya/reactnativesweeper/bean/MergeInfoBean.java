package com.tuya.reactnativesweeper.bean;

import android.graphics.Bitmap;
import android.graphics.PointF;

/**
 * A room picked on the sweeper map: its colour, its room id, where its icon sits, the icon, and
 * whether the icon shows.
 */
public class MergeInfoBean {
    private final int color;
    private boolean showing;
    private PointF location;
    private Bitmap bitmap;
    private String id;

    public MergeInfoBean(int color, boolean showing, PointF location) {
        this.color = color;
        this.showing = showing;
        this.location = location;
    }

    public int getColor() {
        return color;
    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public PointF getLocation() {
        return location;
    }

    public void setLocation(PointF location) {
        this.location = location;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
