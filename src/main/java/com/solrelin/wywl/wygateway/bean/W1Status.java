/*
 * Describes a breaker's current state for display. data holds a list of readings, each with a
 * name, unit, raw integer value and scale factor, plus a list of warning icon names. Both lists
 * are stored and returned as the same objects, and a list that is not set stays null.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

/**
 * Status of a breaker: its live readings (current, voltage, power, in that order) and the icons
 * of its active warnings. {code,msg,data:{states,warnIcons}}.
 */
public class W1Status {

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
     * Payload; states and warnIcons are independent lists, so an empty warnIcons means no active
     * warning while states may still carry readings.
     */
    public static class DataBean {

        private List<StatesBean> states;
        private List<WarnIconsBean> warnIcons;

        public List<StatesBean> getStates() {
            return states;
        }

        public void setStates(List<StatesBean> states) {
            this.states = states;
        }

        public List<WarnIconsBean> getWarnIcons() {
            return warnIcons;
        }

        public void setWarnIcons(List<WarnIconsBean> warnIcons) {
            this.warnIcons = warnIcons;
        }

        /**
         * One reading: the shown value is value × scaleFactor in unit.
         */
        public static class StatesBean {

            private String name;
            private String unit;
            /**
             * Raw integer as sent; with value 2305 and scaleFactor 0.1 the shown reading is 230.5,
             * so the scale must be applied before display.
             */
            private long value;
            /**
             * A double, so scaled results can carry rounding error, such as 3 × 0.1 giving
             * 0.30000000000000004; format the result before showing it.
             */
            private double scaleFactor;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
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

        public static class WarnIconsBean {

            /**
             * Icon reference for one active warning, kept as text.
             */
            private String icon;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }
        }
    }
}
