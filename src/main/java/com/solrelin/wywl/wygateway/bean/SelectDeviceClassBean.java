/*
 * Holds a two-level tree for picking a device kind: each top entry is a labelled group, and its
 * children are the kinds with their icons. Both levels are plain lists of nested beans, so a
 * picker walks the groups and then each group's children.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

/**
 * Device kinds and their icons for a category: {code,msg,data:[{label,children:[{label,icon}]}]}.
 */
public class SelectDeviceClassBean {

    private int code;
    private String msg;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String label;
        /**
         * children stays null when a group has none in the reply, so walkers check it before
         * looping.
         */
        private List<ChildrenBean> children;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        /**
         * Nested inside the group bean, so it is referred to through both outer class names.
         */
        public static class ChildrenBean {

            private String label;
            private String icon;

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }
        }
    }
}
