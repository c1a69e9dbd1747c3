/*
 * Models the profile of the signed-in user inside a code/msg reply: the nested DataBean carries
 * identity, contact, avatar and password fields, and two optional nested beans give the nicknames
 * of linked WeChat and Weibo accounts. Each accessor stores or returns its field as it is, with no
 * checks.
 */
package com.solrelin.wywl.wygateway.bean;

/**
 * The signed-in user: {code,msg,data}. The app also keeps its JSON in the "userinfo" setting.
 */
public class UserInfoBean {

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
     * Profile payload; every field starts as null and stays so until set, so any screen showing it
     * must cope with missing values.
     */
    public static class DataBean {

        /**
         * Kept as text: it is stored as the "userid" setting as it is.
         */
        private String id;
        private String nickname;
        /**
         * Kept as text, so leading zeros and a leading plus sign survive.
         */
        private String phone;
        private String imgurl;
        private String pwd;
        /**
         * Bound WeChat account, null when none is bound.
         */
        private WeixinBean weixin;
        /**
         * Bound Weibo account, null when none is bound.
         */
        private WeiboBean weibo;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public WeixinBean getWeixin() {
            return weixin;
        }

        public void setWeixin(WeixinBean weixin) {
            this.weixin = weixin;
        }

        public WeiboBean getWeibo() {
            return weibo;
        }

        public void setWeibo(WeiboBean weibo) {
            this.weibo = weibo;
        }

        /**
         * Only the nickname of the linked WeChat account is kept; test getWeixin() for null before
         * calling getNickname() on it.
         */
        public static class WeixinBean {

            private String nickname;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }
        }

        /**
         * Same shape as WeixinBean but a separate type, so the two cannot be mixed up when
         * assigned.
         */
        public static class WeiboBean {

            private String nickname;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }
        }
    }
}
