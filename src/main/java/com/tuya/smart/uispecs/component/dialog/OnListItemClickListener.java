package com.tuya.smart.uispecs.component.dialog;

import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeListItem;

/**
 * Hears a tap on a row of a list dialog.
 */
public interface OnListItemClickListener extends IDialogListener {
    void onItemClick(ContentTypeListItem.ListItemBean item);
}
