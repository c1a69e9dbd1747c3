// Stand-in for the unserved React Native runtime (versions used are not served): only the members this app calls; no script engine runs.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The runtime of one panel. Starting it makes the panel's context (no script engine, the bundle
 * is not run) and tells its listeners on the main thread; it follows the hosting activity's life.
 */
public class ReactInstanceManager {

    public interface ReactInstanceEventListener {
        void onReactContextInitialized(ReactContext context);
    }

    private final Application mApplication;
    private final String mJSBundle;
    private final String mJSMainModulePath;
    private final List<ReactPackage> mPackages;
    private final boolean mUseDeveloperSupport;
    private final NativeModuleCallExceptionHandler mExceptionHandler;
    private final CopyOnWriteArrayList<ReactInstanceEventListener> mListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<ReactRootView> mAttachedRootViews = new CopyOnWriteArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private LifecycleState mLifecycleState;
    private ReactApplicationContext mCurrentReactContext;
    private Activity mCurrentActivity;
    private boolean mCreating;

    ReactInstanceManager(Application application, String jsBundle, String jsMainModulePath, List<ReactPackage> packages,
                         boolean useDeveloperSupport, LifecycleState initialState,
                         NativeModuleCallExceptionHandler exceptionHandler) {
        mApplication = application;
        mJSBundle = jsBundle;
        mJSMainModulePath = jsMainModulePath;
        mPackages = new ArrayList<>(packages);
        mUseDeveloperSupport = useDeveloperSupport;
        mLifecycleState = initialState;
        mExceptionHandler = exceptionHandler;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    /**
     * The panel's context, or null before the runtime has started.
     */
    public ReactContext getCurrentReactContext() {
        return mCurrentReactContext;
    }

    public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
        mListeners.add(listener);
    }

    /**
     * The script bundle the panel would run: a file path, or "assets://" and an asset name.
     */
    public String getJSBundle() {
        return mJSBundle;
    }

    void attachRootView(ReactRootView rootView) {
        mAttachedRootViews.addIfAbsent(rootView);
    }

    void detachRootView(ReactRootView rootView) {
        mAttachedRootViews.remove(rootView);
    }

    /**
     * Makes the panel's context once, then tells the listeners on the main thread and lays the
     * attached root views out again, as rendered content would.
     */
    public void createReactContextInBackground() {
        if (mCurrentReactContext != null || mCreating) {
            return;
        }
        mCreating = true;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mCreating = false;
                ReactApplicationContext context = new ReactApplicationContext(mApplication);
                mCurrentReactContext = context;
                if (mCurrentActivity != null && mLifecycleState == LifecycleState.RESUMED) {
                    context.onHostResume(mCurrentActivity);
                }
                for (ReactInstanceEventListener listener : mListeners) {
                    listener.onReactContextInitialized(context);
                }
                for (ReactRootView rootView : mAttachedRootViews) {
                    rootView.requestLayout();
                }
            }
        });
    }

    public void onHostResume(Activity activity) {
        mCurrentActivity = activity;
        mLifecycleState = LifecycleState.RESUMED;
        if (mCurrentReactContext != null) {
            mCurrentReactContext.onHostResume(activity);
        }
    }

    public void onHostPause(Activity activity) {
        mLifecycleState = LifecycleState.BEFORE_RESUME;
        if (mCurrentReactContext != null) {
            mCurrentReactContext.onHostPause();
        }
    }

    public void onHostDestroy(Activity activity) {
        if (activity == mCurrentActivity) {
            mLifecycleState = LifecycleState.BEFORE_CREATE;
            if (mCurrentReactContext != null) {
                mCurrentReactContext.onHostDestroy();
            }
            mCurrentActivity = null;
        }
    }

    /**
     * Tears the runtime down; its context stops being active.
     */
    public void destroy() {
        mMainHandler.removeCallbacksAndMessages(null);
        if (mCurrentReactContext != null) {
            mCurrentReactContext.destroy();
            mCurrentReactContext = null;
        }
        mListeners.clear();
        mAttachedRootViews.clear();
    }
}
