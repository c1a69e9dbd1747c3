/*
 * Holds a response envelope whose single data object reports how many keys are still usable and
 * which keys are in use. Each used key carries a string key, an int keyInt, a name and a study
 * flag. Values pass through unchanged, and no code keeps usableCount in step with the size of
 * usedKeys.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

public class KeyUseStatus {

    private int code;
    private int current;
    /**
     * Unlike the list-based responses, data here is a single object, and it is null when the
     * response had none.
     */
    private DataBean data;
    /**
     * Object-typed, so check its runtime type before casting.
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

        private int usableCount;
        /**
         * Stored and returned by reference, so changes made through getUsedKeys() alter this bean;
         * it is null if never set.
         */
        private List<UsedKeysBean> usedKeys;

        public int getUsableCount() {
            return usableCount;
        }

        public List<UsedKeysBean> getUsedKeys() {
            return usedKeys;
        }

        public void setUsableCount(int usableCount) {
            this.usableCount = usableCount;
        }

        public void setUsedKeys(List<UsedKeysBean> usedKeys) {
            this.usedKeys = usedKeys;
        }

        public static class UsedKeysBean {

            /**
             * key and keyInt are set independently, and nothing ties one to the other, so each
             * holds only what the source put in it.
             */
            private String key;
            private int keyInt;
            private String name;
            private boolean study;

            public String getKey() {
                return key;
            }

            public int getKeyInt() {
                return keyInt;
            }

            public String getName() {
                return name;
            }

            public boolean isStudy() {
                return study;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public void setKeyInt(int keyInt) {
                this.keyInt = keyInt;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setStudy(boolean study) {
                this.study = study;
            }
        }
    }
}
