/*
 * Carries the reply that hands out a Wi-Fi pairing token: the outer code and msg report the call,
 * and the nested DataBean holds the three text parts that a caller puts together. Setters store
 * values as given, with no validation.
 */
package com.solrelin.wywl.wygateway.bean;

/**
 * Pairing token for Wi-Fi devices: {code,msg,data:{region,token,secret}}. The three are
 * joined (region + token + secret) into the token given to the device.
 */
public class TuyaToken {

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
     * Payload holding the three parts; each is a String kept exactly as received, and none is
     * checked for null or empty here.
     */
    public static class DataBean {

        private String region;
        private String token;
        private String secret;

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getSecret() {
            return secret;
        }

        public void setSecret(String secret) {
            this.secret = secret;
        }
    }
}
