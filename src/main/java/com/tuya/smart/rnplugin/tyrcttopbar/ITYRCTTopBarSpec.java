package com.tuya.smart.rnplugin.tyrcttopbar;

import android.view.View;

/**
 * The script properties of the panel's top bar.
 */
public interface ITYRCTTopBarSpec<T extends View> {
    void setTitle(T view, String title);

    void setShowBackIcon(T view, boolean showBackIcon);

    void setShowRightMenu(T view, boolean showRightMenu);
}
