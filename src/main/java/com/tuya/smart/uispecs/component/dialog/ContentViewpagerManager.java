package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.support.v4.view.ViewPager;

/**
 * Pages as a dialog's content (with a TitleTabManager above); its data is the shown page.
 */
public class ContentViewpagerManager extends IContentManager {

    public ContentViewpagerManager(Context context, ViewPager viewPager) {
        super(context, 0, viewPager);
    }

    @Override
    public Object getData() {
        return ((ViewPager) mContentView).getCurrentItem();
    }
}
