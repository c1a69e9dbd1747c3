/*
 * Extends the base panel host to load the JS bundle from the builder's UI path when one is set,
 * and to append a camera package when the builder asks for it.
 */
package com.tuya.smart.panel.reactnative.nativehost;

import android.app.Application;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.facebook.react.ReactPackage;
import com.tuya.smart.panel.reactnative.utils.PanelProfileUtil;
import com.tuyasmart.stencil.utils.TYRCTFileUtil;

import java.util.ArrayList;
import java.util.List;

public class IntegratedPanelReactNativeHost extends BasePanelReactNativeHost {

    public IntegratedPanelReactNativeHost(Application application, NativeHostBuilder builder) {
        super(application, builder);
    }


    @Override
    @Nullable
    protected String getJSBundleFile() {
        String uiPath = getBuilder().getUIPath();
        // A null or empty UI path falls back to the inherited getJSBundleFile. When that yields
        // null, createReactInstanceManager uses the bundle asset name.
        if (!TextUtils.isEmpty(uiPath)) {
            return TYRCTFileUtil.RNUIMainPath(uiPath);
        } else {
            return super.getJSBundleFile();
        }
    }


    @Override
    protected List<ReactPackage> getPackages() {
        ArrayList<ReactPackage> list = new ArrayList<>();
        list.addAll(super.getPackages());
        // The camera package goes after the whole base list, so it follows the map package. A null
        // from the service lookup adds nothing.
        if (getBuilder().isNeedCamera()) {
            ReactPackage cameraPackage = PanelProfileUtil.getCameraPackage();
            if (cameraPackage != null) {
                list.add(cameraPackage);
            }
        }
        return list;
    }
}
