/*
 * Wraps one home's details, with its member list nested two levels down, first in DataBean and
 * then in MembersBean. Every class is a plain holder, and lists are stored and returned as the
 * same object, not copied.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

/**
 * One home with its members: {code,msg,data}.
 */
public class MyHomeBean {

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
     * Static nested, so it can be created on its own without an outer MyHomeBean.
     */
    public static class DataBean {

        private String homename;
        private String city;
        private String homeaddr;
        /**
         * A String, while MembersBean.userId is an int, so finding the owner among the members
         * needs a conversion first, e.g. String.valueOf(userId).equals(ownerId).
         */
        private String ownerId;
        /**
         * Null until set; no empty list is made here.
         */
        private List<MembersBean> members;

        public String getHomename() {
            return homename;
        }

        public void setHomename(String homename) {
            this.homename = homename;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getHomeaddr() {
            return homeaddr;
        }

        public void setHomeaddr(String homeaddr) {
            this.homeaddr = homeaddr;
        }

        public String getOwnerId() {
            return ownerId;
        }

        public void setOwnerId(String ownerId) {
            this.ownerId = ownerId;
        }

        public List<MembersBean> getMembers() {
            return members;
        }

        public void setMembers(List<MembersBean> members) {
            this.members = members;
        }

        /**
         * A member: role "admin", "manager" or "member"; effectiveTime empty for no time limit.
         */
        public static class MembersBean {

            /**
             * An int, so a member without an id reads 0.
             */
            private int userId;
            private String userName;
            private String userPhone;
            /**
             * Compared as text, so role checks should use equals against the exact strings, not
             * ==.
             */
            private String userRole;
            /**
             * An empty string means no time limit, but a missing key leaves null. A check should
             * cover both cases, e.g. a null test followed by isEmpty.
             */
            private String effectiveTime;

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getUserPhone() {
                return userPhone;
            }

            public void setUserPhone(String userPhone) {
                this.userPhone = userPhone;
            }

            public String getUserRole() {
                return userRole;
            }

            public void setUserRole(String userRole) {
                this.userRole = userRole;
            }

            /**
             * Returned as stored; nothing here parses it into a date.
             */
            public String getEffectiveTime() {
                return effectiveTime;
            }

            public void setEffectiveTime(String effectiveTime) {
                this.effectiveTime = effectiveTime;
            }
        }
    }
}
