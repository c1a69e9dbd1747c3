/*
 * Builds the swipe menu for each row as a single item on a red background, 90 dp wide, with a
 * white delete title of size 17. It reads resources and context through the activity field, so
 * that field must be set before create runs.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.graphics.Color;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.utils.UIUtils;

class EditorRoomDeleteMenuCreator  implements SwipeMenuCreator {
    EditorRoomActivity activity;
    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem openItem = new SwipeMenuItem(
                activity.getApplicationContext());
        openItem.setBackground(activity.getResources().getDrawable(R.drawable.bgred));
        // dip2px converts 90 dp to pixels for the screen's density.
        openItem.setWidth(UIUtils.dip2px(90));
        openItem.setTitle(UIUtils.getString(activity.context, R.string.delete));
        openItem.setTitleSize(17);
        openItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(openItem);

    }
}
