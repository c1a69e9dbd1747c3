/*
 * Runs a panel through a lazily built IntegratedPanelReactNativeHost and covers startup with a
 * splash screen. loadApp shows the splash and starts the app. It then waits for the React context
 * to initialize and for the next layout pass, logs two startup timings, and hides the splash 150
 * ms later.
 */
package com.tuya.smart.panel.reactnative.delegate;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.ViewTreeObserver;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.ReactContext;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.panel.base.utils.PanelActivityParameterUtil;
import com.tuya.smart.panel.reactnative.RNSplashScreen;
import com.tuya.smart.panel.reactnative.nativehost.IntegratedPanelReactNativeHost;
import com.tuya.smart.panel.reactnative.nativehost.NativeHostBuilder;
import com.tuya.smart.panel.reactnative.utils.StatServiceManager;

public class IntegratedBundlePanelDelegate extends BasePanelReactDelegate {

    /**
     * Set when the React context is ready and cleared by the first layout pass after that, so the
     * layout work runs once per initialization.
     */
    private boolean isJsInitialized = false;
    private RNSplashScreen mSplashScreen;

    public IntegratedBundlePanelDelegate(Activity activity, @Nullable String mainComponentName) {
        super(activity, mainComponentName);
        mSplashScreen = new RNSplashScreen();
    }

    @Override
    protected ReactNativeHost getReactNativeHost() {
        // Created once per delegate from the intent's UI path, debug and camera parameters, then
        // reused on later calls.
        if (mNativeHost == null) {
            mNativeHost = new IntegratedPanelReactNativeHost(MicroContext.getApplication(),
                    NativeHostBuilder.build()
                            .setUIPath(PanelActivityParameterUtil.getUIPath(mActivity))
                            .setDebug(PanelActivityParameterUtil.isDebug(mActivity))
                            .setNeedCamera(PanelActivityParameterUtil.isNeedCamera(mActivity)));
        }
        return mNativeHost;
    }

    /**
     * Nulling the field means the delayed call and onDestroy can both reach this without hiding
     * twice.
     */
    private void hideSplash() {
        if (mSplashScreen != null) {
            mSplashScreen.hide(mActivity);
            mSplashScreen = null;
        }
    }

    @Override
    public void onDestroy() {
        hideSplash();
        super.onDestroy();
    }


    @Override
    protected void loadApp(String appKey) {
        mSplashScreen.show(mActivity);
        super.loadApp(appKey);
        // Taken after super.loadApp, so both logged durations are measured from the point the root
        // view began starting the application.
        final long startTime = System.currentTimeMillis();
        getReactInstanceManager().addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
            @Override
            public void onReactContextInitialized(ReactContext context) {
                isJsInitialized = true;
                StatServiceManager.panelProfileLog(mActivity, startTime, "0", StatServiceManager.tyEvent_PANEL_BRIDGE_STARTUP_DURATION());
            }
        });

        mReactRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Layout passes before the context is ready are ignored. For example, two layouts
                // before init and one after trigger the log and the hide only once.
                if (isJsInitialized) {
                    isJsInitialized = false;
                    StatServiceManager.panelProfileLog(mActivity, startTime, "0", StatServiceManager.tyEvent10000201());
                    mReactRootView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideSplash();
                        }
                    }, 150);
                }
            }
        });
    }
}
