/*
 * Builds the React Native instance manager for device panels. createReactInstanceManager assembles
 * it from this host's overridable getters, so subclasses change the bundle source or package list
 * by overriding getJSBundleFile and getPackages. The NativeHostBuilder passed in decides
 * developer-support mode. Outside that mode, a custom handler turns native module exceptions into
 * a map of panel, device and thread details plus a stack trace, which is then logged. Plugin
 * package constructors found for the "panel" business type are cached in a static set shared by
 * every host instance.
 */
package com.tuya.smart.panel.reactnative.nativehost;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.base.utils.PanelActivityParameterUtil;
import com.tuya.smart.panel.reactnative.utils.PanelProfileUtil;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.xplatform.PlatformPluginManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BasePanelReactNativeHost extends ReactNativeHost {
    private NativeHostBuilder mBuilder;
    /**
     * Shared by all host instances and filled by the first getPackages call that finds usable
     * plugin classes. It holds constructors rather than packages, so each host gets fresh package
     * instances.
     */
    private static Set<Constructor<ReactPackage>> sConstructorSet = new HashSet<>();
    public static final String TYRCT_IS_RN_DEBUG = "tyrct_is_rn_debug";
    BasePanelReactNativeHost(Application application, NativeHostBuilder builder) {
        super(application);
        this.mBuilder = builder;
    }

    @Override
    protected ReactInstanceManager createReactInstanceManager() {
        ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setJSMainModulePath(getJSMainModuleName())
                .setUseDeveloperSupport(getUseDeveloperSupport())
                .setRedBoxHandler(getRedBoxHandler())
                .setJavaScriptExecutorFactory(getJavaScriptExecutorFactory())
                .setUIImplementationProvider(getUIImplementationProvider())
                .setInitialLifecycleState(getInitialState());
        // The custom exception handler is installed only when developer support is off, so in
        // debug mode errors reach the default developer handling instead.
        if (!getUseDeveloperSupport()) {
            builder.setNativeModuleCallExceptionHandler(getNativeModuleCallExceptionHandler());
        }
        for (ReactPackage reactPackage : getPackages()) {
            builder.addPackage(reactPackage);
        }

        String jsBundleFile = getJSBundleFile();
        // Saved to preferences before branching, so it is written whichever bundle source is
        // chosen below.
        PreferencesUtil.set("rn_jsbundle_file_path", jsBundleFile);
        if (jsBundleFile != null) {
            builder.setJSBundleFile(jsBundleFile);
        } else {
            // With no file path the asset name must be non-null; Assertions.assertNotNull throws
            // otherwise, so a host that returns null from both getters cannot build a manager.
            builder.setBundleAssetName(Assertions.assertNotNull(getBundleAssetName()));
        }
        return builder.build();
    }

    @Override
    public boolean getUseDeveloperSupport() {
        // Developer support follows only the builder's debug flag.
        return PanelProfileUtil.isRNDebug(mBuilder);
    }

    public NativeHostBuilder getBuilder() {
        return mBuilder;
    }

    @Override
    protected String getJSMainModuleName() {
        return "index.android";
    }

    public LifecycleState getInitialState() {
        // Passed to setInitialLifecycleState, so each new manager starts in BEFORE_CREATE.
        return LifecycleState.BEFORE_CREATE;
    }


    @Override
    protected List<ReactPackage> getPackages() {
        List<ReactPackage> list = new ArrayList<>();
        // MainReactPackage always comes first in the returned list.
        list.add(new MainReactPackage());

        // Discovery runs only while the cache is empty. If the plugin manager returns no classes,
        // or none of them has a public no-argument constructor, discovery is repeated on every
        // later call.
        if (sConstructorSet.size() == 0) {
            Set<Class> rctPackageByBizType = PlatformPluginManager.instance(getApplication()).getRctPackageByBizType("panel");
            if (rctPackageByBizType != null && rctPackageByBizType.size() > 0) {
                for (Class clazz : rctPackageByBizType) {
                    try {
                        // getConstructor finds only a public no-argument constructor; a class
                        // without one is logged and skipped.
                        Constructor<ReactPackage> constructor = clazz.getConstructor();
                        sConstructorSet.add(constructor);
                    } catch (NoSuchMethodException e) {
                        L.e("getPackages", e.getMessage());
                    }
                }
            }
        }
        // The map package is added last, after all other packages
        ReactPackage mapPack = null;
        if (sConstructorSet.size() > 0) {
            // HashSet order is unspecified, so the order of plugin packages in the list is not
            // fixed; only the map package's last position is.
            for (Constructor<ReactPackage> constructor : sConstructorSet) {
                try {
                    ReactPackage reactPackage = constructor.newInstance();
                    // Matched by simple class name. Example: plugins A, TYRCTAMapPackage and B
                    // yield MainReactPackage, A, B, TYRCTAMapPackage, with A and B possibly
                    // swapped. If several classes share that name, only the last one met is kept.
                    if ("TYRCTAMapPackage".equals(reactPackage.getClass().getSimpleName())) {
                        mapPack = reactPackage;
                    } else {
                        list.add(reactPackage);
                    }
                } catch (InstantiationException e) {
                    L.e("getPackages", e.getMessage());
                } catch (IllegalAccessException e) {
                    L.e("getPackages", e.getMessage());
                }catch (InvocationTargetException e ){
                    L.e("getPackages", e.getMessage());
                }
            }
        }
        if (mapPack != null) {
            list.add(mapPack);
        }
        return list;
    }

    private NativeModuleCallExceptionHandler getNativeModuleCallExceptionHandler() {
        return new NativeModuleCallExceptionHandler() {
            @Override
            public void handleException(Exception e) {

                ReactContext reactContext = getReactInstanceManager().getCurrentReactContext();
                // Details are gathered only when a React context exists; with none, nothing is
                // recorded for the exception.
                if (reactContext != null) {
                    Activity activity = reactContext.getCurrentActivity();
                    Map<String, Object> exceptionInfo = new HashMap<>();
                    if (activity != null) {
                        String devId = PanelActivityParameterUtil.getPanelDeviceID(activity);
                        String uiid = PanelActivityParameterUtil.getUIID(activity);
                        if (uiid != null) {
                            exceptionInfo.put("uiId", uiid);
                        }
                        String sUid = PanelActivityParameterUtil.getUIVersion(activity);
                        if (sUid != null) {
                            exceptionInfo.put("uiVersion", sUid);
                        }
                        // "1" when the panel is opened in split mode, "0" otherwise.
                        exceptionInfo.put("mode", PanelActivityParameterUtil.isSplit(activity) ? "1" : "0");
                        long groupId = PanelActivityParameterUtil.getGroupId(activity);
                        // Device fields are looked up only for a non-null, non-empty id.
                        if (devId != null && !TextUtils.isEmpty(devId)) {
                            exceptionInfo.put("devId", devId);
                            DeviceBean item = null;
                            // With groupId -1 the device is read by devId. Any other value uses
                            // the group's first device, so a group holding d1 and d2 reports d1's
                            // RN version and product id.
                            if (groupId == -1) {
                                item = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                            } else {
                                GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
                                if (null != groupBean && groupBean.getDeviceBeans() != null
                                        && groupBean.getDeviceBeans().size() > 0) {
                                    item = groupBean.getDeviceBeans().get(0);
                                }
                            }

                            if (item != null) {
                                exceptionInfo.put("rnVersion", item.getAppRnVersion());
                                exceptionInfo.put("pId", item.getProductId());
                            }
                        }
                    }

                    // The thread name is recorded even when there is no current activity.
                    Thread thread = Thread.currentThread();
                    exceptionInfo.put("errorThread", thread.getName());

                    String exceptionStack = getExceptionStack(e);
                    eventReportJavaException(reactContext, activity, exceptionInfo, exceptionStack);
                }
            }
        };
    }

    /**
     * Renders the full stack trace into a string. If writing fails, the failing exception's
     * message is returned instead, which may be null.
     */
    private String getExceptionStack(Throwable e) {
        String stackStr;
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            stackStr = sw.toString();
            pw.close();
            sw.close();
        } catch (Exception ex) {
            stackStr = ex.getMessage();
        }
        return stackStr;
    }

    private void eventReportJavaException(ReactContext reactContext, Activity activity, Map<String, Object> exceptionInfo, String stackStr) {
        // Only the stack text is written to the error log, under the ReactNativeCrash tag.
        L.e("ReactNativeCrash", stackStr);
    }
}
