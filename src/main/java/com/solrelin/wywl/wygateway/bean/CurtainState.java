package com.solrelin.wywl.wygateway.bean;

/**
 * Curtain settings kept in the device's params: how the buttons act (method key 0 press and
 * hold, 1 automatic; name is the label shown).
 */
public class CurtainState {

    private MethodBean method;

    public MethodBean getMethod() {
        return method;
    }

    public void setMethod(MethodBean method) {
        this.method = method;
    }

    public static class MethodBean {

        private int key;
        private String name;

        public int getKey() {
            return key;
        }

        public void setKey(int key) {
            this.key = key;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
