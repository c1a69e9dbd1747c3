/*
 * Reply envelope that nests the access token one level down, inside DataBean.
 */
package com.solrelin.wywl.wygateway.bean;

/**
 * Login reply: {code,msg,data:{access_token}}. The token is kept as the "token" setting.
 */
public class LoginBean {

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

    /**
     * Null until set, so getData().getAccess_token() throws NullPointerException when data was
     * absent.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The underscore keeps the field name equal to the JSON key, which name-based mapping
         * needs in order to fill it.
         */
        private String access_token;

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }
    }
}
