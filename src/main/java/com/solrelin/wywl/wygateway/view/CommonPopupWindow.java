package com.solrelin.wywl.wygateway.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Full-width popup made from a layout. getMenuView() returns the inflated layout so the caller
 * can look up and fill its views. A touch outside or the back key closes it.
 */
public class CommonPopupWindow extends PopupWindow {
    private final View menuView;

    public CommonPopupWindow(Context context, int layoutId) {
        super(context);
        menuView = LayoutInflater.from(context).inflate(layoutId, null, false);
        setContentView(menuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background is needed for outside touches and the back key to dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public View getMenuView() {
        return menuView;
    }
}
