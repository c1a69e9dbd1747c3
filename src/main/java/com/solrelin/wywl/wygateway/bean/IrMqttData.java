/*
 * Models a message about one infrared device: a bus id, int connected and isDev codes, a category,
 * an access string, a version and an int time, plus a Value object that names a class and lists
 * child keys. The Gson annotation on classX shows that Gson maps this class by field name. The
 * JSON key "class" lands in classX, and every other key must match its field name exactly,
 * including case.
 */
package com.solrelin.wywl.wygateway.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IrMqttData {

    /**
     * BusID and Value are capitalised while their accessors are getBusID and getValue, so renaming
     * a field changes the JSON key that Gson reads into it.
     */
    private int BusID;
    private ValueBean Value;
    private String access;
    private String category;
    /**
     * connected and isDev are ints, not booleans, so callers compare them with numbers rather than
     * testing them as flags.
     */
    private int connected;
    private int isDev;
    private int time;
    private String version;

    public String getAccess() {
        return access;
    }

    public void setAccess(String access) {
        this.access = access;
    }

    public int getBusID() {
        return BusID;
    }

    public ValueBean getValue() {
        return Value;
    }

    public String getCategory() {
        return category;
    }

    public int getConnected() {
        return connected;
    }

    public int getIsDev() {
        return isDev;
    }

    public int getTime() {
        return time;
    }

    public String getVersion() {
        return version;
    }

    public void setBusID(int BusID) {
        this.BusID = BusID;
    }

    public void setValue(ValueBean Value) {
        this.Value = Value;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setConnected(int connected) {
        this.connected = connected;
    }

    public void setIsDev(int isDev) {
        this.isDev = isDev;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public static class ValueBean {

        // JSON key is "class", a reserved word in Java
        @SerializedName("class")
        private String classX;
        private List<ChildBean> child;

        public String getClassX() {
            return classX;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public void setClassX(String classX) {
            this.classX = classX;
        }

        public void setChild(List<ChildBean> child) {
            this.child = child;
        }

        /**
         * One child entry holding an int Key, an int number and a study flag; the ints read 0 and
         * study reads false when the source omits them.
         */
        public static class ChildBean {

            private int Key;
            private int number;
            private boolean study;

            public int getKey() {
                return Key;
            }

            public int getNumber() {
                return number;
            }

            public boolean isStudy() {
                return study;
            }

            public void setKey(int Key) {
                this.Key = Key;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public void setStudy(boolean study) {
                this.study = study;
            }
        }
    }
}
