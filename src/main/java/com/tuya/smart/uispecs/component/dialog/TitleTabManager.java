/*
 * Builds a dialog title section holding a PagerTab bound to the given ViewPager, so the tabs
 * follow its pages. needColorful picks which of two layouts is inflated.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.tab.PagerTab;

/**
 * 标题处
 *
 */

public class TitleTabManager extends ITitleManager {
    private ViewPager mViewPager;

    public TitleTabManager(Context context, ViewPager pageSelect, int position, boolean needColorful) {
        super(context, needColorful ? R.layout.uispecs_layout_family_dialog_title_pagertab_colorful : R.layout.uispecs_layout_family_dialog_title_pagertab);
        this.mViewPager = pageSelect;
        initView();

    }

    /**
     * Expects the chosen layout to contain a PagerTab with id pagertab; the cast fails otherwise.
     */
    private void initView(){
        PagerTab mPageTab= (PagerTab) mContentView.findViewById(R.id.pagertab);
        mPageTab.setViewPager(mViewPager);
    }


}
