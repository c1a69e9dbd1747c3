/*
 * Wraps a DataBean with status code, msg, errorcode and counters total, current and unixtsms.
 * DataBean holds one DescriptionBean and a gateways list of GatewaysBean entries. DescriptionBean
 * has the four string properties APAD, G1, G4 and G4S, and each GatewaysBean has category, desc,
 * devNo, img and name. Every class is a plain property holder with no checks or conversion, and
 * the nested types are static so each can be built on its own.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

public class ApplicableGatewayBean {

    private int code;
    private int current;
    private DataBean data;
    /**
     * Typed Object, so check its runtime type before casting.
     */
    private Object errorcode;
    private String msg;
    private int total;
    private long unixtsms;

    public int getCode() {
        return code;
    }

    public int getCurrent() {
        return current;
    }

    public DataBean getData() {
        return data;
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

    public void setCode(int code) {
        this.code = code;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setData(DataBean data) {
        this.data = data;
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

    public static class DataBean {

        /**
         * One DescriptionBean for the whole DataBean, not one per gateway entry; null until
         * setDescription runs.
         */
        private DescriptionBean description;
        /**
         * Stored and returned by reference, null until setGateways runs; each element is a
         * GatewaysBean.
         */
        private List<GatewaysBean> gateways;

        public DescriptionBean getDescription() {
            return description;
        }

        public List<GatewaysBean> getGateways() {
            return gateways;
        }

        public void setDescription(DescriptionBean description) {
            this.description = description;
        }

        public void setGateways(List<GatewaysBean> gateways) {
            this.gateways = gateways;
        }

        public static class DescriptionBean {

            /**
             * Field names are all capitals or capitals plus digits and match their accessors
             * exactly; getG4S, for instance, reads G4S. Code that maps by field name sees these
             * spellings.
             */
            private String APAD;
            private String G1;
            private String G4;
            private String G4S;

            public String getAPAD() {
                return APAD;
            }

            public String getG1() {
                return G1;
            }

            public String getG4() {
                return G4;
            }

            public String getG4S() {
                return G4S;
            }

            public void setAPAD(String APAD) {
                this.APAD = APAD;
            }

            public void setG1(String G1) {
                this.G1 = G1;
            }

            public void setG4(String G4) {
                this.G4 = G4;
            }

            public void setG4S(String G4S) {
                this.G4S = G4S;
            }
        }

        public static class GatewaysBean {

            private String category;
            /**
             * An int while the other GatewaysBean fields are strings; it reads 0 until setDesc
             * runs, so 0 and unset look the same.
             */
            private int desc;
            private String devNo;
            private String img;
            private String name;

            public String getCategory() {
                return category;
            }

            public int getDesc() {
                return desc;
            }

            public String getDevNo() {
                return devNo;
            }

            public String getImg() {
                return img;
            }

            public String getName() {
                return name;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public void setDesc(int desc) {
                this.desc = desc;
            }

            public void setDevNo(String devNo) {
                this.devNo = devNo;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
