/*
 * Holds a meter's recent readings as parallel lists inside the usual code/msg/data reply. Element
 * i of electric, voltage, powerrate, power, temperature and leakagecurrent belongs to time.get(i),
 * so the lists are walked together by one index. Nothing here checks that their lengths match.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

/**
 * Recent readings of a meter, one list per quantity, index-aligned with time (seconds):
 * temperature and leakage current in hundredths.
 */
public class SnapShots {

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

    public static class DataBean {

        /**
         * Time values are seconds, so multiply by 1000L before passing one to an API that expects
         * milliseconds.
         */
        private List<Long> time;
        private List<Float> electric;
        private List<Float> voltage;
        private List<Float> powerrate;
        private List<Float> power;
        /**
         * Temperature and leakage current are integer hundredths: a temperature entry of 2350
         * reads 23.50. Divide as floating point (value / 100f), because integer division 2350 /
         * 100 gives 23. Entries are boxed Integers, so a null element throws when it is unboxed to
         * int.
         */
        private List<Integer> temperature;
        private List<Integer> leakagecurrent;

        public List<Long> getTime() {
            return time;
        }

        public void setTime(List<Long> time) {
            this.time = time;
        }

        public List<Float> getElectric() {
            return electric;
        }

        public void setElectric(List<Float> electric) {
            this.electric = electric;
        }

        public List<Float> getVoltage() {
            return voltage;
        }

        public void setVoltage(List<Float> voltage) {
            this.voltage = voltage;
        }

        public List<Float> getPowerrate() {
            return powerrate;
        }

        public void setPowerrate(List<Float> powerrate) {
            this.powerrate = powerrate;
        }

        public List<Float> getPower() {
            return power;
        }

        public void setPower(List<Float> power) {
            this.power = power;
        }

        public List<Integer> getTemperature() {
            return temperature;
        }

        public void setTemperature(List<Integer> temperature) {
            this.temperature = temperature;
        }

        public List<Integer> getLeakagecurrent() {
            return leakagecurrent;
        }

        public void setLeakagecurrent(List<Integer> leakagecurrent) {
            this.leakagecurrent = leakagecurrent;
        }
    }
}
