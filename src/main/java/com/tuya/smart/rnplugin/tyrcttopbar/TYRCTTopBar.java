/*
 * Creates the native toolbar for a device panel, titled at first with the name of the panel's
 * device. It also applies the title, back icon and right menu properties set from React Native.
 * The back icon finishes the current activity. Any right menu click passes the panel device id to
 * a listener held by TuyaPanel.
 */
package com.tuya.smart.rnplugin.tyrcttopbar;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.tuya.sdk.panel.base.presenter.TuyaPanel;
import com.tuya.smart.android.panel.api.ITuyaPressedRightMenuListener;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.base.utils.PanelActivityParameterUtil;
import com.tuya.smart.sdk.bean.DeviceBean;

public class TYRCTTopBar extends AbsRCTTopBar {
    /**
     * Kept so the click handlers find the current activity when they fire, not when the view was
     * created.
     */
    private ReactApplicationContext mContext;

    public TYRCTTopBar(ReactApplicationContext reactContext) {
        super();
        mContext = reactContext;
    }

    @Override
    protected Toolbar createViewInstance(ThemedReactContext reactContext) {
        Activity activity = reactContext.getCurrentActivity();
        Toolbar toolbar = new Toolbar(reactContext);
        toolbar.setPopupTheme(R.style.ToolbarPopupTheme);
        toolbar.setTitleTextAppearance(reactContext, R.style.toolbar_action_text);
        // With no device for the panel's id, the title starts empty until the "title" prop
        // arrives.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(PanelActivityParameterUtil.getPanelDeviceID(activity));
        CharSequence deviceName = (deviceBean != null) ? deviceBean.getName() : "";
        toolbar.setTitle(deviceName);
        return toolbar;
    }

    @Override
    public String getName() {
        return "TYRCTTopBar";
    }

    @ReactProp(name = "title")
    @Override
    public void setTitle(Toolbar view, String titleStr) {
        // Replaces the device name set in createViewInstance.
        view.setTitle(titleStr);
    }

    @ReactProp(name = "showBackIcon")
    @Override
    public void setShowBackIcon(Toolbar toolbar, boolean showBackIcon) {
        // Only true acts; false leaves the toolbar as it is.
        if (showBackIcon) {
            toolbar.setNavigationIcon(R.drawable.tysmart_back_white);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity is looked up at click time; when there is none, or it is
                    // already finishing, the click does nothing.
                    if (mContext.getCurrentActivity() != null && !mContext.getCurrentActivity().isFinishing()) {
                        mContext.getCurrentActivity().finish();
                    }
                }
            });
        }
    }

    @ReactProp(name = "showRightMenu")
    @Override
    public void setShowRightMenu(Toolbar toolbar, boolean showRightMenu) {
        if (showRightMenu) {
            toolbar.inflateMenu(R.menu.toolbar_default);
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    ITuyaPressedRightMenuListener mPressedRightMenuListener = TuyaPanel.getInstance().getPressedRightMenuListener();
                    if (mPressedRightMenuListener != null) {
                        // The device id is read from whichever activity is current when the item
                        // is clicked.
                        mPressedRightMenuListener.onPressedRightMenu(PanelActivityParameterUtil.getPanelDeviceID(mContext.getCurrentActivity()));
                    }
                    // Returning false reports the click as not consumed.
                    return false;
                }
            });
        }
    }
}
