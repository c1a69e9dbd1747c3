/*
 * Models a list result for homes: an outer holder with an integer code, a message, a total count
 * and a list of DataBean records. Each record describes one home by id, owner id, name, image,
 * address, location, province, city, area and two time strings. Every member is a plain field with
 * a getter and setter and no logic, so instances are filled through setters and read back
 * unchanged. The total is stored on its own, and nothing here ties it to the size of data.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

public class MyHomes {

    private int code;
    private String msg;
    private int total;
    /**
     * Null until setData is called. The list reference is stored and returned as given, so changes
     * made through it show up in this object.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String area;
        private String city;
        private String createtime;
        private String effectiveTime;
        private String homeaddr;
        private String homeimg;
        private String homename;
        private int id;
        private String location;
        /**
         * Typed as Object, so it can hold any value, including null or a nested structure. Callers
         * must check its runtime type before use.
         */
        private Object members;
        private int ownerId;
        private String province;

        /**
         * Declared to return Object although the field and setArea use String, so callers receive
         * the string typed as Object and need a cast. getHomeaddr below does the same.
         */
        public Object getArea() {
            return area;
        }

        public String getCity() {
            return city;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getEffectiveTime() {
            return effectiveTime;
        }

        public Object getHomeaddr() {
            return homeaddr;
        }

        public String getHomeimg() {
            return homeimg;
        }

        public String getHomename() {
            return homename;
        }

        public int getId() {
            return id;
        }

        public String getLocation() {
            return location;
        }

        public Object getMembers() {
            return members;
        }

        public int getOwnerId() {
            return ownerId;
        }

        public String getProvince() {
            return province;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public void setEffectiveTime(String effectiveTime) {
            this.effectiveTime = effectiveTime;
        }

        public void setHomeaddr(String homeaddr) {
            this.homeaddr = homeaddr;
        }

        public void setHomeimg(String homeimg) {
            this.homeimg = homeimg;
        }

        public void setHomename(String homename) {
            this.homename = homename;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setMembers(Object members) {
            this.members = members;
        }

        public void setOwnerId(int ownerId) {
            this.ownerId = ownerId;
        }

        public void setProvince(String province) {
            this.province = province;
        }
    }
}
