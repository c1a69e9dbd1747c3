/*
 * Wraps a reply listing scene categories, each with a name and two picture strings for its plain
 * and selected look. The category name is the only label; unlike room kinds, there is no numeric
 * id.
 */
package com.solrelin.wywl.wygateway.bean;

import java.util.List;

/**
 * Scene categories with their pictures: {code,msg,data:[{categoryName,icon,selectedIcon}]}.
 */
public class SceneIconsBean {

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

    /**
     * Unlike the room kind, this class is not Serializable, so a category cannot be put into an
     * extra as it stands. Its fields read null when the reply leaves them out.
     */
    public static class DataBean {

        private String categoryName;
        private String icon;
        private String selectedIcon;

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getSelectedIcon() {
            return selectedIcon;
        }

        public void setSelectedIcon(String selectedIcon) {
            this.selectedIcon = selectedIcon;
        }
    }
}
