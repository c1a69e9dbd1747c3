// Stand-in for the unserved React Native runtime (versions used are not served): only the members this app calls; no script engine runs.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The view a panel draws into. No script engine runs here, so once the panel starts it shows a
 * text saying which panel and bundle would run.
 */
public class ReactRootView extends FrameLayout {
    private ReactInstanceManager mReactInstanceManager;
    private String mModuleName;
    private Bundle mAppProperties;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName,
                                      Bundle initialProperties) {
        mReactInstanceManager = reactInstanceManager;
        mModuleName = moduleName;
        mAppProperties = initialProperties;
        removeAllViews();
        TextView notice = new TextView(getContext());
        notice.setGravity(Gravity.CENTER);
        notice.setText("面板 " + moduleName + "：此处不运行 React Native 脚本（" + reactInstanceManager.getJSBundle() + "）");
        addView(notice, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        reactInstanceManager.attachRootView(this);
        reactInstanceManager.createReactContextInBackground();
    }

    public void unmountReactApplication() {
        removeAllViews();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.detachRootView(this);
        }
        mReactInstanceManager = null;
    }

    /**
     * The launch properties the panel was started with.
     */
    public Bundle getAppProperties() {
        return mAppProperties;
    }

    public String getJSModuleName() {
        return mModuleName;
    }
}
