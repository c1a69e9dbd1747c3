/*
 * Maps each of six panel keys to three press events, each held as a scene detail. DataBean holds
 * the keys as six separate fields, and KeyBean holds the events of one key. Nothing is computed
 * here; every accessor stores or returns the reference as is.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

/**
 * What each key of a scene panel does: {code,msg,data:{key1..key6}}; every key has a click, a
 * double click and a long press, each a scene detail (its actions and their images).
 */
public class PadKeyDate {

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

    public static class DataBean {

        /**
         * Six named fields rather than a list, so picking a key by number needs a switch over
         * getKey1 to getKey6. A key missing from the reply stays null.
         */
        private KeyBean key1;
        private KeyBean key2;
        private KeyBean key3;
        private KeyBean key4;
        private KeyBean key5;
        private KeyBean key6;

        public KeyBean getKey1() {
            return key1;
        }

        public void setKey1(KeyBean key1) {
            this.key1 = key1;
        }

        public KeyBean getKey2() {
            return key2;
        }

        public void setKey2(KeyBean key2) {
            this.key2 = key2;
        }

        public KeyBean getKey3() {
            return key3;
        }

        public void setKey3(KeyBean key3) {
            this.key3 = key3;
        }

        public KeyBean getKey4() {
            return key4;
        }

        public void setKey4(KeyBean key4) {
            this.key4 = key4;
        }

        public KeyBean getKey5() {
            return key5;
        }

        public void setKey5(KeyBean key5) {
            this.key5 = key5;
        }

        public KeyBean getKey6() {
            return key6;
        }

        public void setKey6(KeyBean key6) {
            this.key6 = key6;
        }

        /**
         * The three events of one key; an event nobody set is null.
         */
        public static class KeyBean {

            /**
             * Reuses SceneDetailBean.DataBean, so a key event has the same shape as a scene detail
             * and can be read by the same code.
             */
            private SceneDetailBean.DataBean click;
            /**
             * The lowercase c keeps the field name equal to the key doubleclick, which name-based
             * mapping needs in order to fill it.
             */
            private SceneDetailBean.DataBean doubleclick;
            private SceneDetailBean.DataBean longclick;

            /**
             * May return null for an unset event, so check before reading its actions.
             */
            public SceneDetailBean.DataBean getClick() {
                return click;
            }

            public void setClick(SceneDetailBean.DataBean click) {
                this.click = click;
            }

            public SceneDetailBean.DataBean getDoubleclick() {
                return doubleclick;
            }

            public void setDoubleclick(SceneDetailBean.DataBean doubleclick) {
                this.doubleclick = doubleclick;
            }

            public SceneDetailBean.DataBean getLongclick() {
                return longclick;
            }

            public void setLongclick(SceneDetailBean.DataBean longclick) {
                this.longclick = longclick;
            }
        }
    }
}
