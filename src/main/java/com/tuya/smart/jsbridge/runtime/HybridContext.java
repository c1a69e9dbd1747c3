/*
 * Wraps an Android Context as the shared state of one hybrid page. It owns the native and JS
 * component managers, tracks the host activity and page status, and passes host lifecycle and
 * activity-result events on to registered listeners. The host must call onHostCreate or
 * onHostResume before initWithContainerInstance, because registering components reads the current
 * activity's application when the JS constructor cache is still empty. After that the host
 * forwards its activity callbacks, which update mCurrentActivity and mPageStatus before listeners
 * are notified.
 */
package com.tuya.smart.jsbridge.runtime;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.tuya.smart.jsbridge.base.ActivityEventListener;
import com.tuya.smart.jsbridge.base.ActivityLaunchInterceptor;
import com.tuya.smart.jsbridge.base.LifecycleEventListener;
import com.tuya.smart.jsbridge.base.PermissionAwareInterceptor;
import com.tuya.smart.jsbridge.base.component.INativeComponent;
import com.tuya.smart.jsbridge.base.component.JSComponent;
import com.tuya.smart.jsbridge.runtime.manager.JSComponentManager;
import com.tuya.smart.jsbridge.runtime.manager.NativeComponentManager;
import com.tuya.smart.jsbridge.runtime.register.JSComponentRegister;
import com.tuya.smart.jsbridge.runtime.register.NativeComponentRegister;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class HybridContext extends ContextWrapper {

    /**
     * Copy-on-write set: dispatch loops iterate a snapshot, so a listener may add or remove
     * listeners while being notified, and adding the same listener twice has no effect.
     */
    private final CopyOnWriteArraySet<LifecycleEventListener> mLifecycleEventListeners =
            new CopyOnWriteArraySet<>();

    private final CopyOnWriteArraySet<ActivityEventListener> mActivityEventListeners =
            new CopyOnWriteArraySet<>();
    /**
     * Both interceptors are held weakly: once the object is collected, or if null was set, the
     * matching getter returns null.
     */
    private WeakReference<ActivityLaunchInterceptor> mActivityLaunchInterceptor;

    /**
     * Weak so this context does not keep a destroyed activity alive; replaced on create and resume
     * and cleared on destroy.
     */
    private WeakReference<Activity> mCurrentActivity;

    private WeakReference<PermissionAwareInterceptor> mPermissionAwareInterceptor;

    private ContainerInstance mContainerInstance;

    /**
     * Starts as ON_LOAD; onHostResume sets ON_SHOW and onHostStop sets ON_HIDE, while pause and
     * destroy leave it unchanged.
     */
    private PageStatus mPageStatus = PageStatus.ON_LOAD;

    private String mPageTag;

    private NativeComponentManager mNativeComponentManager;

    private JSComponentManager mJSComponentManager;

    /**
     * Both managers start empty and are filled only by registerComponent during
     * initWithContainerInstance.
     */
    public HybridContext(Context base) {
        super(base);
        mNativeComponentManager = new NativeComponentManager(this);
        mJSComponentManager = new JSComponentManager(this);
    }

    /**
     * Native components come from a fixed register and JS components from the platform plugin
     * config; a native component whose id is already present replaces the earlier one.
     */
    private void registerComponent() {
        NativeComponentRegister nativeComponentRegister = new NativeComponentRegister();

        JSComponentRegister jsComponentRegister = new JSComponentRegister();

        for (INativeComponent nativeComponent : nativeComponentRegister.getNativeComponent()) {
            mNativeComponentManager.registryComponent(nativeComponent);
        }

        // When the JS constructor cache is still empty, this lookup calls
        // getCurrentActivity().getApplication(), so a current activity must be set by then.
        List<JSComponent> jsComponents = jsComponentRegister.getJSComponents(this);
        for (JSComponent jsComponent : jsComponents) {
            mJSComponentManager.registerJSComponent(jsComponent);
        }
    }

    public void addActivityEventListeners(ActivityEventListener listener) {
        if (listener != null) {
            mActivityEventListeners.add(listener);
        }
    }

    public void addLifecycleEventListener(LifecycleEventListener listener) {
        if (listener != null) {
            mLifecycleEventListeners.add(listener);
        }
    }

    public ActivityLaunchInterceptor getActivityLaunchInterceptor() {
        return mActivityLaunchInterceptor == null ? null : mActivityLaunchInterceptor.get();

    }

    @NonNull
    public NativeComponentManager getComponentManager() {
        return mNativeComponentManager;
    }

    public ContainerInstance getContainerInstance() {
        return mContainerInstance;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity == null ? null : mCurrentActivity.get();
    }

    public JSComponentManager getJSComponentManager() {
        return mJSComponentManager;
    }

    public PageStatus getPageStatus() {
        return mPageStatus;
    }

    public String getPageTag() {
        return mPageTag;
    }

    public PermissionAwareInterceptor getPermissionAwareInterceptor() {
        return mPermissionAwareInterceptor == null ? null : mPermissionAwareInterceptor.get();

    }

    /**
     * Order matters: the container joins the lifecycle listeners and builds its views, then all
     * components are registered before loadContent, so page content can reach them from its first
     * call.
     */
    public void initWithContainerInstance(ContainerInstance containerInstance) {
        this.mContainerInstance = containerInstance;
        addLifecycleEventListener(containerInstance);
        containerInstance.setupViews();
        registerComponent();
        containerInstance.loadContent(this);
    }

    /**
     * The activity argument is not used; every activity event listener receives the raw result.
     */
    public void onHostActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (ActivityEventListener listener : mActivityEventListeners) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onHostCreate(Activity activity) {
        mCurrentActivity = new WeakReference<>(activity);
    }

    /**
     * Listeners are notified first, then the activity reference is dropped, so getCurrentActivity
     * and runOnUiThread see null afterwards.
     */
    public void onHostDestroy() {
        for (LifecycleEventListener listener : mLifecycleEventListeners) {
            listener.onHostDestroy();
        }
        mCurrentActivity = null;
    }

    public void onHostPause(Activity activity) {
        for (LifecycleEventListener listener : mLifecycleEventListeners) {
            listener.onHostPause();
        }
    }

    /**
     * Refreshing the reference here means a recreated activity replaces the old one before
     * listeners run.
     */
    public void onHostResume(Activity activity) {
        mCurrentActivity = new WeakReference<>(activity);
        mPageStatus = PageStatus.ON_SHOW;
        for (LifecycleEventListener listener : mLifecycleEventListeners) {
            listener.onHostResume();

        }
    }

    public void onHostStop(Activity activity) {
        mPageStatus = PageStatus.ON_HIDE;
        for (LifecycleEventListener listener : mLifecycleEventListeners) {
            listener.onHostStop();
        }
    }

    public void removeActivityEventListeners(ActivityEventListener listener) {
        if (listener != null) {
            mActivityEventListeners.remove(listener);
        }
    }

    public void removeLifecycleEventListener(LifecycleEventListener listener) {
        if (listener != null) {
            mLifecycleEventListeners.remove(listener);
        }
    }

    /**
     * Does nothing, without any signal to the caller, when there is no current activity or it is
     * finishing.
     */
    public void runOnUiThread(Runnable runnable) {
        Activity activity = getCurrentActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(runnable);
        }
    }

    public void setActivityLaunchInterceptor(ActivityLaunchInterceptor activityLaunchInterceptor) {
        mActivityLaunchInterceptor = new WeakReference<>(activityLaunchInterceptor);
    }

    public void setPageTag(String pageTag) {
        mPageTag = pageTag;
    }

    public void setPermissionAwareInterceptor(PermissionAwareInterceptor permissionAwareInterceptor) {
        mPermissionAwareInterceptor = new WeakReference<>(permissionAwareInterceptor);
    }
}
