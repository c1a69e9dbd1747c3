/*
 * Drives a React Native panel activity. onCreate builds a PanelConfig from the activity's intent,
 * picks a presenter by panel type, and either starts React or routes to the home page when
 * restored state cannot be used. The presenter supplies the launch options, and UI IDs and intent
 * extras are added to them before the root view starts the app. The mLoadInfoFromMemory flag set
 * in onCreate gates the pause, resume and destroy callbacks, so they forward to React only when
 * React was started.
 */
package com.tuya.smart.panel.reactnative.delegate;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.panel.base.action.BlueMeshServiceManager;
import com.tuya.smart.panel.base.presenter.TYRCTPanelPresenter;
import com.tuya.smart.panel.base.presenter.TYRCTSmartGroupPanelPresenter;
import com.tuya.smart.panel.base.presenter.TYRCTSmartPanelPresenter;
import com.tuya.smart.panel.base.utils.PanelActivityParameterUtil;
import com.tuya.smart.panel.reactnative.config.PanelConfig;
import com.tuya.smart.panel.reactnative.utils.ConstructLocalInfoHelper;
import com.tuya.smart.panel.reactnative.utils.FontManager;
import com.tuya.smart.panel.reactnative.utils.StatServiceManager;
import com.tuya.smart.utils.CommonUtil;

import javax.annotation.Nullable;

public class BasePanelReactDelegate extends ReactActivityDelegate {

    /**
     * Saved-state key. When it is true and the in-memory data is not validated, onCreate skips
     * React startup.
     */
    public static final String RESTORE_LOCAL_INFO_FLAG = "restore";
    protected final Activity mActivity;
    protected ReactNativeHost mNativeHost;
    /**
     * False means super.onCreate was skipped, so the lifecycle overrides below must not forward to
     * the React delegate.
     */
    protected boolean mLoadInfoFromMemory;
    ReactRootView mReactRootView;
    private TYRCTPanelPresenter mPresenter;

    public BasePanelReactDelegate(Activity activity, @Nullable String mainComponentName) {
        super(activity, mainComponentName);
        mActivity = activity;
    }

    /**
     * Writes uiId and ui into the nested devInfo bundle in place. ui joins uiId and the uiVERSION
     * extra with an underscore, so abc and 2.1 give abc_2.1. Nothing is written without devInfo,
     * an intent or a non-empty UI ID.
     */
    private void bundleUIKeyHook(Bundle launchOptions) {
        if (launchOptions != null && launchOptions.getBundle("devInfo") != null) {
            Bundle devInfo = launchOptions.getBundle("devInfo");
            if (mActivity != null && mActivity.getIntent() != null) {
                String uiId = PanelActivityParameterUtil.getUIID(mActivity);
                if (TextUtils.isEmpty(uiId)) {
                    return;
                }
                String uiVersion = mActivity.getIntent().getStringExtra("uiVERSION");
                devInfo.putString("uiId", uiId);
                devInfo.putString("ui", uiId + "_" + uiVersion);
            }
        }
    }

    /**
     * Types 1 and 2 share the mesh presenter keyed by device ID, type 3 gets the group presenter
     * and type 4 the device presenter.
     */
    private TYRCTPanelPresenter genPresenter(PanelConfig config) {
        TYRCTPanelPresenter presenter = null;
        int type = config.getPanelType();
        switch (type) {
            case 1:
            case 2:
                presenter = BlueMeshServiceManager.getTYRCTMeshPanelPresenter(mActivity, config.getDeviceID());
                break;
            case 3:
                presenter = new TYRCTSmartGroupPanelPresenter(mActivity, null);
                break;
            case 4:
                presenter = new TYRCTSmartPanelPresenter(mActivity, config.getDeviceID());
                break;
        }
        return presenter;
    }

    @Override
    @Nullable
    protected Bundle getLaunchOptions() {
        // Without a presenter, an empty bundle is returned. The presenter's bundle is changed in
        // place, so the stat event sees the UI keys but not extraInfo, which is attached
        // afterwards.
        if (mPresenter != null) {
            Bundle launchOptions = mPresenter.getLaunchOptions();
            bundleUIKeyHook(launchOptions);
            StatServiceManager.eventLaunchOption(launchOptions);
            Bundle extraInfo = null;
            if (null != mActivity.getIntent() &&
                    null != (extraInfo = mActivity.getIntent().getBundleExtra("extraInfo"))) {
                launchOptions.putBundle("extraInfo", extraInfo);
            }
            return launchOptions;
        }
        return new Bundle();
    }

    protected ReactRootView getReactRootView() {
        return mReactRootView;
    }


    @Override
    protected void loadApp(String appKey) {
        if (mReactRootView != null) {
            // A second call would leave the first root view mounted, so it is rejected.
            throw new IllegalStateException("Cannot loadApp while app is already running.");
        }
        mReactRootView = createRootView();
        // getLaunchOptions runs here, so mPresenter must already have been set by onCreate.
        mReactRootView.startReactApplication(getReactNativeHost().getReactInstanceManager(), appKey, getLaunchOptions());
        mActivity.setContentView(mReactRootView);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        FontManager.getInstance().initFonts();
        CommonUtil.initSystemBarColorForRN(mActivity, Color.parseColor("#000000"));
        PanelConfig config = new PanelConfig.Builder()
                .setDeviceID(PanelActivityParameterUtil.getPanelDeviceID(mActivity))
                .setGroupID(PanelActivityParameterUtil.getGroupId(mActivity))
                .setIsVDevice(PanelActivityParameterUtil.isVDevice(mActivity))
                .build();
        mPresenter = genPresenter(config);
        // React starts on a fresh launch, when the in-memory data is validated, or when the saved
        // state lacks the restore flag. Only a restored state flagged restore with unvalidated
        // memory falls back to the home route.
        mLoadInfoFromMemory = savedInstanceState == null
                || ConstructLocalInfoHelper.getInstance().isMemoryValidated()
                || !savedInstanceState.getBoolean(RESTORE_LOCAL_INFO_FLAG, false);
        if (mLoadInfoFromMemory) {
            super.onCreate(savedInstanceState);
        } else {
            UrlRouter.execute(new UrlBuilder(mActivity, "home"));
        }
    }

    @Override
    public void onPause() {
        if (mLoadInfoFromMemory) {
            super.onPause();
        }
    }

    @Override
    public void onResume() {
        if (mLoadInfoFromMemory) {
            super.onResume();
        }
    }

    @Override
    public void onDestroy() {
        // Teardown goes in this order: unmount the root view, release the presenter, tell the
        // instance manager the host is destroyed, then clear the host.
        if (mLoadInfoFromMemory) {
            if (mReactRootView != null) {
                mReactRootView.unmountReactApplication();
                mReactRootView = null;
            }
            if (mPresenter != null) {
                mPresenter.onDestroy();
            }
            if (getReactNativeHost().hasInstance()) {
                getReactNativeHost().getReactInstanceManager().onHostDestroy(mActivity);
            }
            if (getReactNativeHost().hasInstance()) {
                getReactNativeHost().clear();
            }
        }
    }
}
