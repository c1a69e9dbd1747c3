/*
 * Carries the protection settings of one breaker as a tree of plain values. The outer object holds
 * seven protection groups and three on/off switches, and each group is its own nested class with
 * the same mode, warn and action fields. Nothing is computed or checked: setters store what they
 * get, and getters hand back the same objects. A screen fills a group, attaches it with its setter
 * and sends the whole tree as the breaker's params. Groups left unset stay null, and the switches
 * stay 0.
 */
package com.solrelin.wywl.wygateway.bean;

/**
 * Protection settings of a residual-current breaker, sent as its params: per protection the
 * mode picked on the settings screen, the warning threshold and the action threshold.
 * AState, VState and WState are the current, voltage and power protection switches (1 on).
 */
public class RCBdevparams {

    /**
     * The capitalised names follow the keys of the params, so each group field keeps its spelling
     * as it stands. A group stays null until its setter runs, so readers check it before reading
     * mode, warn or action.
     */
    private UnderVBean UnderV;
    private OverVBean OverV;
    private TBean T;
    private OverABean OverA;
    private LeakABean LeakA;
    private IABean IA;
    private OverWBean OverW;
    /**
     * The switches are ints rather than booleans. Since 1 means on and an unset switch reads 0, a
     * fresh object reports all three protections as off.
     */
    private int AState;
    private int VState;
    private int WState;

    /**
     * Returns the held group object itself, not a copy, so changing its fields changes these
     * params.
     */
    public UnderVBean getUnderV() {
        return UnderV;
    }

    public void setUnderV(UnderVBean UnderV) {
        this.UnderV = UnderV;
    }

    public OverVBean getOverV() {
        return OverV;
    }

    public void setOverV(OverVBean OverV) {
        this.OverV = OverV;
    }

    public TBean getT() {
        return T;
    }

    public void setT(TBean T) {
        this.T = T;
    }

    public OverABean getOverA() {
        return OverA;
    }

    public void setOverA(OverABean OverA) {
        this.OverA = OverA;
    }

    public LeakABean getLeakA() {
        return LeakA;
    }

    public void setLeakA(LeakABean LeakA) {
        this.LeakA = LeakA;
    }

    public IABean getIA() {
        return IA;
    }

    public void setIA(IABean IA) {
        this.IA = IA;
    }

    public OverWBean getOverW() {
        return OverW;
    }

    public void setOverW(OverWBean OverW) {
        this.OverW = OverW;
    }

    public int getAState() {
        return AState;
    }

    public void setAState(int AState) {
        this.AState = AState;
    }

    public int getVState() {
        return VState;
    }

    public void setVState(int VState) {
        this.VState = VState;
    }

    public int getWState() {
        return WState;
    }

    public void setWState(int WState) {
        this.WState = WState;
    }

    /**
     * Under-voltage.
     */
    public static class UnderVBean {

        /**
         * mode is stored without a range check, so whatever int the settings screen picked passes
         * straight through.
         */
        private int mode;
        /**
         * warn and action are stored as given, with no ordering enforced between them, and both
         * read 0.0 until set.
         */
        private double warn;
        private double action;

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public double getWarn() {
            return warn;
        }

        public void setWarn(double warn) {
            this.warn = warn;
        }

        public double getAction() {
            return action;
        }

        public void setAction(double action) {
            this.action = action;
        }
    }

    /**
     * Over-voltage.
     */
    public static class OverVBean {

        private int mode;
        private double warn;
        private double action;

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public double getWarn() {
            return warn;
        }

        public void setWarn(double warn) {
            this.warn = warn;
        }

        public double getAction() {
            return action;
        }

        public void setAction(double action) {
            this.action = action;
        }
    }

    /**
     * Over-temperature.
     */
    public static class TBean {

        /**
         * This group has the same three fields as every other group, here for temperature. The
         * seven group classes are separate types, so one group's object cannot be handed to
         * another group's setter.
         */
        private int mode;
        private double warn;
        private double action;

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public double getWarn() {
            return warn;
        }

        public void setWarn(double warn) {
            this.warn = warn;
        }

        public double getAction() {
            return action;
        }

        public void setAction(double action) {
            this.action = action;
        }
    }

    /**
     * Over-current.
     */
    public static class OverABean {

        private int mode;
        private double warn;
        private double action;

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public double getWarn() {
            return warn;
        }

        public void setWarn(double warn) {
            this.warn = warn;
        }

        public double getAction() {
            return action;
        }

        public void setAction(double action) {
            this.action = action;
        }
    }

    /**
     * Leakage current.
     */
    public static class LeakABean {

        private int mode;
        private double warn;
        private double action;

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public double getWarn() {
            return warn;
        }

        public void setWarn(double warn) {
            this.warn = warn;
        }

        public double getAction() {
            return action;
        }

        public void setAction(double action) {
            this.action = action;
        }
    }

    /**
     * Instantaneous over-current: an action threshold only.
     */
    public static class IABean {

        /**
         * Keeps the warn field of the other groups. With only an action threshold in use, warn
         * reads 0.0 unless something sets it.
         */
        private int mode;
        private double warn;
        private double action;

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public double getWarn() {
            return warn;
        }

        public void setWarn(double warn) {
            this.warn = warn;
        }

        public double getAction() {
            return action;
        }

        public void setAction(double action) {
            this.action = action;
        }
    }

    /**
     * Over-power.
     */
    public static class OverWBean {

        private int mode;
        private double warn;
        private double action;

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public double getWarn() {
            return warn;
        }

        public void setWarn(double warn) {
            this.warn = warn;
        }

        public double getAction() {
            return action;
        }

        /**
         * Stores the threshold as given; no unit conversion happens in this class.
         */
        public void setAction(double action) {
            this.action = action;
        }
    }
}
