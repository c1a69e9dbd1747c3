/*
 * Models a single-home result: an outer holder with code, a current counter, an errorcode of open
 * type, a message, a total, a long unixtsms value and one DataBean rather than a list. The
 * DataBean describes a home by its names, image, address, region strings, creator details, owner,
 * members, statistics and an integer type. Every member is a plain field with a getter and setter,
 * so the class only carries values and applies no checks of its own.
 */
package com.solrelin.wywl.wygateway.bean;

public class NewHomeBean {

    private int code;
    private int current;
    /**
     * Typed Object, so it can be null or hold a number, a string or a nested structure. Callers
     * must test its runtime type before casting.
     */
    private Object errorcode;
    private String msg;
    private int total;
    /**
     * Kept as a long while the other counters are int, so values beyond the 32-bit int range fit
     * without overflow.
     */
    private long unixtsms;
    /**
     * A single home object, null until setData is called. MyHomes holds a list instead, but here
     * there is no element to index into.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public int getCurrent() {
        return current;
    }

    public Object getErrorcode() {
        return errorcode;
    }

    public String getMsg() {
        return msg;
    }

    public int getTotal() {
        return total;
    }

    public long getUnixtsms() {
        return unixtsms;
    }

    public DataBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setErrorcode(Object errorcode) {
        this.errorcode = errorcode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUnixtsms(long unixtsms) {
        this.unixtsms = unixtsms;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String area;
        private String city;
        private Object createrName;
        private Object createrPhone;
        private String createtime;
        private Object extraInfo;
        /**
         * The record carries homeId and id as independent ints. Nothing here relates them, and
         * both default to 0 when never set.
         */
        private int homeId;
        private String homeaddr;
        private String homeimg;
        private String homename;
        private int id;
        private String location;
        private Object members;
        private int ownerId;
        private String province;
        /**
         * statistic, extraInfo, members and the two creater fields are Object-typed, so they may
         * be null or any shape and need a type check before casting.
         */
        private Object statistic;
        /**
         * Defaults to 0 when never set, so a 0 read back cannot tell an explicit 0 apart from a
         * missing value.
         */
        private int type;

        public String getArea() {
            return area;
        }

        public String getCity() {
            return city;
        }

        public Object getCreaterName() {
            return createrName;
        }

        public Object getCreaterPhone() {
            return createrPhone;
        }

        public String getCreatetime() {
            return createtime;
        }

        public Object getExtraInfo() {
            return extraInfo;
        }

        public int getHomeId() {
            return homeId;
        }

        public String getHomeaddr() {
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

        public Object getStatistic() {
            return statistic;
        }

        public int getType() {
            return type;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCreaterName(Object createrName) {
            this.createrName = createrName;
        }

        public void setCreaterPhone(Object createrPhone) {
            this.createrPhone = createrPhone;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public void setExtraInfo(Object extraInfo) {
            this.extraInfo = extraInfo;
        }

        public void setHomeId(int homeId) {
            this.homeId = homeId;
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

        public void setStatistic(Object statistic) {
            this.statistic = statistic;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
