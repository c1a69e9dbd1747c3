package com.tuya.reactnativesweeper.bean;

import java.util.List;

/**
 * The result of a room edit on the sweeper map for the device: the edit type and, per room, its
 * id (pixel) and the split line's points.
 */
public class MapSplitData {
    private int type;
    private List<SplitData> data;

    /**
     * One room of the edit.
     */
    public static class SplitData<T> {
        private String pixel;
        private List<T> points;

        public String getPixel() {
            return pixel;
        }

        public void setPixel(String pixel) {
            this.pixel = pixel;
        }

        public List<T> getPoints() {
            return points;
        }

        public void setPoints(List<T> points) {
            this.points = points;
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<SplitData> getData() {
        return data;
    }

    public void setData(List<SplitData> data) {
        this.data = data;
    }
}
