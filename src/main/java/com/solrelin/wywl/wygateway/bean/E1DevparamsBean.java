/*
 * Holds electrical readings and states. A voltage part and a current part each have an int
 * switcher, a unit string and a list of integer values, and there is also a check part of four
 * ints and four int state fields. The nested parts are separate objects reached through getters
 * and may be null until set, while the int states default to 0.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

public class E1DevparamsBean {

    /**
     * VoltageBean and CurrentBean share the same shape but are distinct types, so code handling
     * both must treat each one on its own.
     */
    private VoltageBean voltage;
    private CurrentBean current;
    private CheckBean   check;
    /**
     * The four state fields start with a capital letter and are plain ints with no range check.
     */
    private int         TState;
    private int         WState;
    private int         VState;
    private int         AState;

    public int getAState() {
        return AState;
    }

    public CheckBean getCheck() {
        return check;
    }

    public CurrentBean getCurrent() {
        return current;
    }

    public int getTState() {
        return TState;
    }

    public int getVState() {
        return VState;
    }

    public VoltageBean getVoltage() {
        return voltage;
    }

    public int getWState() {
        return WState;
    }

    public void setAState(int AState) {
        this.AState = AState;
    }

    public void setCheck(CheckBean check) {
        this.check = check;
    }

    public void setCurrent(CurrentBean current) {
        this.current = current;
    }

    public void setTState(int TState) {
        this.TState = TState;
    }

    public void setVState(int VState) {
        this.VState = VState;
    }

    public void setVoltage(VoltageBean voltage) {
        this.voltage = voltage;
    }

    public void setWState(int WState) {
        this.WState = WState;
    }

    public static class VoltageBean {

        private int        switcher;
        private String     unit;
        /**
         * Stored as a list of boxed Integers; reading an element into an int unboxes it, which
         * throws NullPointerException if that element is null.
         */
        private List<Integer> value;

        public int getSwitcher() {
            return switcher;
        }

        public String getUnit() {
            return unit;
        }

        /**
         * Returns the list itself, so changes made through it alter this bean's values.
         */
        public List<Integer> getValue() {
            return value;
        }

        public void setSwitcher(int switcher) {
            this.switcher = switcher;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setValue(List<Integer> value) {
            this.value = value;
        }
    }

    public static class CurrentBean {

        private int        switcher;
        private String     unit;
        private List<Integer> value;

        public int getSwitcher() {
            return switcher;
        }

        public String getUnit() {
            return unit;
        }

        public List<Integer> getValue() {
            return value;
        }

        public void setSwitcher(int switcher) {
            this.switcher = switcher;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setValue(List<Integer> value) {
            this.value = value;
        }
    }

    /**
     * Four int fields with no relation enforced between them; each defaults to 0.
     */
    public static class CheckBean {

        private int H;
        private int D;
        private int M;
        private int switcher;

        public int getD() {
            return D;
        }

        public int getH() {
            return H;
        }

        public int getM() {
            return M;
        }

        public int getSwitcher() {
            return switcher;
        }

        public void setD(int D) {
            this.D = D;
        }

        public void setH(int H) {
            this.H = H;
        }

        public void setM(int M) {
            this.M = M;
        }

        public void setSwitcher(int switcher) {
            this.switcher = switcher;
        }
    }
}
