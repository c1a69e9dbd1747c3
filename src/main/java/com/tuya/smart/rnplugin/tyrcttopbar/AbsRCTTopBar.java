/*
 * Base React Native view manager for a Toolbar registered as "TYRCTTopBar", whose three property
 * setters do nothing until a subclass overrides them.
 */
package com.tuya.smart.rnplugin.tyrcttopbar;

import android.support.v7.widget.Toolbar;

import com.facebook.react.uimanager.SimpleViewManager;

/**
 * @des: 面板原生顶部bar
 */
public abstract class AbsRCTTopBar extends SimpleViewManager<Toolbar> implements ITYRCTTopBarSpec<Toolbar> {

    @Override
    public void setTitle(Toolbar view, String titleStr) {

    }

    @Override
    public void setShowBackIcon(Toolbar view, boolean showBackIconParam) {

    }

    @Override
    public void setShowRightMenu(Toolbar view, boolean showRightMenuParam) {

    }

    @Override
    public String getName() {
        return "TYRCTTopBar";
    }
}
