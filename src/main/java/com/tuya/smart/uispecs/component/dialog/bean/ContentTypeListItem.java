/*
 * Holds the rows as a list of ListItemBean, each with an icon Uri, a title and a disabled flag.
 * The list is stored as given, so later changes to it show through the getter.
 */
package com.tuya.smart.uispecs.component.dialog.bean;

import android.net.Uri;
import java.util.List;

/**
 * Rows of an icon and a title, some disabled.
 */
public class ContentTypeListItem extends AbsContentTypeViewBean {
    /**
     * Null until set.
     */
    private List<ListItemBean> listItemBeans;

    public List<ListItemBean> getListItemBeans() {
        return listItemBeans;
    }

    public void setListItemBeans(List<ListItemBean> listItemBeans) {
        this.listItemBeans = listItemBeans;
    }

    /**
     * One row.
     */
    public static class ListItemBean {
        private Uri image;
        private String title;
        /**
         * False by default, so a row counts as enabled unless marked.
         */
        private boolean disabled;

        public Uri getImage() {
            return image;
        }

        public void setImage(Uri image) {
            this.image = image;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isDisabled() {
            return disabled;
        }

        public void setDisabled(boolean disabled) {
            this.disabled = disabled;
        }
    }
}
