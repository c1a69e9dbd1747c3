/*
 * Holds a breaker's readings split into named groups: data is a list of groups, each with a name
 * and its own list of readings, so live values and fault records can be shown in separate
 * sections. Each reading has a name, an image reference, a unit, a raw integer value and a scale
 * factor.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

/**
 * Readings of a breaker, grouped: {code,msg,data:[{name,states:[reading]}]}, e.g. a "总路" group
 * with the live values and a "故障" group with the fault records.
 */
public class Wdata {

    private int code;
    private String msg;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One group; its readings keep the order they had in the list.
     */
    public static class DataBean {

        private String name;
        private List<StatesBean> states;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<StatesBean> getStates() {
            return states;
        }

        public void setStates(List<StatesBean> states) {
            this.states = states;
        }

        /**
         * One reading: the shown value is value × scaleFactor in unit; time entries hold seconds.
         */
        public static class StatesBean {

            private String name;
            /**
             * Per-reading image reference, which W1Status readings lack.
             */
            private String image;
            private String unit;
            /**
             * Raw integer as sent; a reading with value 125 and scaleFactor 0.01 shows as 1.25,
             * while a time entry's value is a count of seconds, e.g. 3661 for one hour, one minute
             * and one second.
             */
            private long value;
            private double scaleFactor;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public long getValue() {
                return value;
            }

            public void setValue(long value) {
                this.value = value;
            }

            public double getScaleFactor() {
                return scaleFactor;
            }

            public void setScaleFactor(double scaleFactor) {
                this.scaleFactor = scaleFactor;
            }
        }
    }
}
