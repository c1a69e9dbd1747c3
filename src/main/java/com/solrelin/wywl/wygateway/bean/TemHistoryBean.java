/*
 * Holds one page of a device's state history in the code/msg/data reply. data.pagedData is the
 * list of rows for this page, and data.pagedState is a cursor string the class stores without
 * reading. Each PagedDataBean is a flat union of every field any device kind may report, so a row
 * fills only the fields its device sends. Any int field the row lacks stays 0 and state stays
 * null, which cannot be told apart from a real zero reading.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

/**
 * One page of a device's state history: {code,msg,data:{pagedState,pagedData:[row]}}.
 * pagedState is handed back to fetch the next page.
 */
public class TemHistoryBean {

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
         * pagedState is kept exactly as received and is never parsed or compared here, so any
         * end-of-history test has to be made by the caller.
         */
        private String pagedState;
        /**
         * pagedData keeps the rows in the order they were set and stays null until set, so a loop
         * over it must test for null first.
         */
        private List<PagedDataBean> pagedData;

        public String getPagedState() {
            return pagedState;
        }

        public void setPagedState(String pagedState) {
            this.pagedState = pagedState;
        }

        public List<PagedDataBean> getPagedData() {
            return pagedData;
        }

        public void setPagedData(List<PagedDataBean> pagedData) {
            // Stores the given list itself, not a copy, so later changes to that list show through
            // getPagedData.
            this.pagedData = pagedData;
        }

        /**
         * One history row. Which fields are set depends on the device: sensors (temperature and
         * humidity in hundredths, light, air quality), door/alarm state, and breaker self-check, trip
         * and leakage records (times in seconds, voltages and currents in hundredths).
         */
        public static class PagedDataBean {

            /**
             * time is a long, while the record times further down are ints. For those int fields,
             * multiply by 1000L rather than 1000 when milliseconds are needed: an int near
             * 2,000,000,000 times 1000 overflows int, but the long product does not.
             */
            private long time;
            /**
             * state is a String rather than a number, and it is null for any row that does not
             * carry it.
             */
            private String state;
            /**
             * temperature and humidity are hundredths: 2350 reads 23.50 and 4567 reads 45.67.
             * Divide as floating point (value / 100f), because integer division 2350 / 100 gives
             * 23 and drops the fraction.
             */
            private int temperature;
            private int humidity;
            /**
             * light, PM25, PM100, CH20, CO2 and TVOC are plain ints. Nothing in this class gives
             * them a scale, so the hundredths rule for temperature and humidity should not be
             * applied to them without the device's own definition.
             */
            private int light;
            private int PM25;
            private int PM100;
            private int CH20;
            private int CO2;
            private int TVOC;
            /**
             * The check-prefixed fields are read together as one record. Its a, b and c variants
             * repeat the same vol or ele quantity once for each letter. Voltages and currents are
             * hundredths, so a voltage of 22050 reads 220.50.
             */
            private int checkret;
            private int checktype;
            private int checktime;
            private int checkphase;
            private int checklaveele;
            private int checkavol;
            private int checkbvol;
            private int checkcvol;
            private int checkaele;
            private int checkbele;
            private int checkcele;
            /**
             * The bftrip-prefixed fields form a second record laid out like the check group: a
             * reason, a phase, a time in seconds, bftriprele, and then a, b and c vol and ele
             * trios in hundredths.
             */
            private int bftripreason;
            private int bftripphase;
            private int bftriptime;
            private int bftriprele;
            private int bftripavol;
            private int bftripbvol;
            private int bftripcvol;
            private int bftripaele;
            private int bftripbele;
            private int bftripcele;
            /**
             * laevbegtime and laevendtime bound a span in seconds, found as end minus begin: 1000
             * to 1090 gives 90. laevphase and laevcurr belong to the same record.
             */
            private int laevphase;
            private int laevcurr;
            private int laevbegtime;
            private int laevendtime;
            /**
             * mbegtime and mendtime form another begin/end pair of the same kind. Subtract end
             * minus begin, in that order, so that the span is non-negative when end is later.
             */
            private int mbegtime;
            private int mendtime;
            /**
             * lrphase, lrele and lrtime form the last group. Like every other int here, they read
             * 0 when the row does not carry them.
             */
            private int lrphase;
            private int lrele;
            private int lrtime;

            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public int getTemperature() {
                return temperature;
            }

            public void setTemperature(int temperature) {
                this.temperature = temperature;
            }

            public int getHumidity() {
                return humidity;
            }

            public void setHumidity(int humidity) {
                this.humidity = humidity;
            }

            public int getLight() {
                return light;
            }

            public void setLight(int light) {
                this.light = light;
            }

            public int getPM25() {
                return PM25;
            }

            public void setPM25(int PM25) {
                this.PM25 = PM25;
            }

            public int getPM100() {
                return PM100;
            }

            public void setPM100(int PM100) {
                this.PM100 = PM100;
            }

            public int getCH20() {
                return CH20;
            }

            public void setCH20(int CH20) {
                this.CH20 = CH20;
            }

            public int getCO2() {
                return CO2;
            }

            public void setCO2(int CO2) {
                this.CO2 = CO2;
            }

            public int getTVOC() {
                return TVOC;
            }

            public void setTVOC(int TVOC) {
                this.TVOC = TVOC;
            }

            public int getCheckret() {
                return checkret;
            }

            public void setCheckret(int checkret) {
                this.checkret = checkret;
            }

            public int getChecktype() {
                return checktype;
            }

            public void setChecktype(int checktype) {
                this.checktype = checktype;
            }

            public int getChecktime() {
                return checktime;
            }

            public void setChecktime(int checktime) {
                this.checktime = checktime;
            }

            public int getCheckphase() {
                return checkphase;
            }

            public void setCheckphase(int checkphase) {
                this.checkphase = checkphase;
            }

            public int getChecklaveele() {
                return checklaveele;
            }

            public void setChecklaveele(int checklaveele) {
                this.checklaveele = checklaveele;
            }

            public int getCheckavol() {
                return checkavol;
            }

            public void setCheckavol(int checkavol) {
                this.checkavol = checkavol;
            }

            public int getCheckbvol() {
                return checkbvol;
            }

            public void setCheckbvol(int checkbvol) {
                this.checkbvol = checkbvol;
            }

            public int getCheckcvol() {
                return checkcvol;
            }

            public void setCheckcvol(int checkcvol) {
                this.checkcvol = checkcvol;
            }

            public int getCheckaele() {
                return checkaele;
            }

            public void setCheckaele(int checkaele) {
                this.checkaele = checkaele;
            }

            public int getCheckbele() {
                return checkbele;
            }

            public void setCheckbele(int checkbele) {
                this.checkbele = checkbele;
            }

            public int getCheckcele() {
                return checkcele;
            }

            public void setCheckcele(int checkcele) {
                this.checkcele = checkcele;
            }

            public int getBftripreason() {
                return bftripreason;
            }

            public void setBftripreason(int bftripreason) {
                this.bftripreason = bftripreason;
            }

            public int getBftripphase() {
                return bftripphase;
            }

            public void setBftripphase(int bftripphase) {
                this.bftripphase = bftripphase;
            }

            public int getBftriptime() {
                return bftriptime;
            }

            public void setBftriptime(int bftriptime) {
                this.bftriptime = bftriptime;
            }

            public int getBftriprele() {
                return bftriprele;
            }

            public void setBftriprele(int bftriprele) {
                this.bftriprele = bftriprele;
            }

            public int getBftripavol() {
                return bftripavol;
            }

            public void setBftripavol(int bftripavol) {
                this.bftripavol = bftripavol;
            }

            public int getBftripbvol() {
                return bftripbvol;
            }

            public void setBftripbvol(int bftripbvol) {
                this.bftripbvol = bftripbvol;
            }

            public int getBftripcvol() {
                return bftripcvol;
            }

            public void setBftripcvol(int bftripcvol) {
                this.bftripcvol = bftripcvol;
            }

            public int getBftripaele() {
                return bftripaele;
            }

            public void setBftripaele(int bftripaele) {
                this.bftripaele = bftripaele;
            }

            public int getBftripbele() {
                return bftripbele;
            }

            public void setBftripbele(int bftripbele) {
                this.bftripbele = bftripbele;
            }

            public int getBftripcele() {
                return bftripcele;
            }

            public void setBftripcele(int bftripcele) {
                this.bftripcele = bftripcele;
            }

            public int getLaevphase() {
                return laevphase;
            }

            public void setLaevphase(int laevphase) {
                this.laevphase = laevphase;
            }

            public int getLaevcurr() {
                return laevcurr;
            }

            public void setLaevcurr(int laevcurr) {
                this.laevcurr = laevcurr;
            }

            public int getLaevbegtime() {
                return laevbegtime;
            }

            public void setLaevbegtime(int laevbegtime) {
                this.laevbegtime = laevbegtime;
            }

            public int getLaevendtime() {
                return laevendtime;
            }

            public void setLaevendtime(int laevendtime) {
                this.laevendtime = laevendtime;
            }

            public int getMbegtime() {
                return mbegtime;
            }

            public void setMbegtime(int mbegtime) {
                this.mbegtime = mbegtime;
            }

            public int getMendtime() {
                return mendtime;
            }

            public void setMendtime(int mendtime) {
                this.mendtime = mendtime;
            }

            public int getLrphase() {
                return lrphase;
            }

            public void setLrphase(int lrphase) {
                this.lrphase = lrphase;
            }

            public int getLrele() {
                return lrele;
            }

            public void setLrele(int lrele) {
                this.lrele = lrele;
            }

            public int getLrtime() {
                return lrtime;
            }

            public void setLrtime(int lrtime) {
                this.lrtime = lrtime;
            }
        }
    }
}
