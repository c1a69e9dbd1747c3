/*
 * Builds fresh JS component instances for a HybridContext from the plugin classes listed by the
 * platform plugin manager. The public constructors taking a HybridContext are looked up once and
 * cached in a static set shared across the process. Each call then invokes every cached
 * constructor with the given context.
 */
package com.tuya.smart.jsbridge.runtime.register;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.jsbridge.base.component.JSComponent;
import com.tuya.smart.jsbridge.runtime.HybridContext;
import com.tuya.smart.jsbridge.utils.AppInfoUtil;
import com.tuya.smart.xplatform.PlatformPluginManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 描述： JS 组件注册类，组件来自平台插件配置
 */
public class JSComponentRegister {

    /**
     * Because the set is static, later pages skip the plugin manager after the first successful
     * lookup; HashSet iteration means the creation order of components is not fixed.
     */
    private static Set<Constructor<JSComponent>> sConstructorSet = new HashSet<>();
    private static final String TAG = "JSComponentRegister";

    public List<JSComponent> getJSComponents(HybridContext context) {
        // If the lookup yields no usable constructor, the set stays empty and the next call
        // repeats it; the context must have a current activity here.
        if(sConstructorSet.size() == 0){
            PlatformPluginManager platformPluginManager;
            // Open builds read the plugin list from a named JSON config, and other builds use the
            // manager's default.
            if(AppInfoUtil.isOpen()){
                platformPluginManager = PlatformPluginManager.instance(context.getCurrentActivity().getApplication(), "web_xplatform_config.json");
            } else {
                platformPluginManager = PlatformPluginManager.instance(context.getCurrentActivity().getApplication());
            }
            Set<Class> pluginSet = platformPluginManager.getHybridPlugins();

            if (pluginSet != null && pluginSet.size() > 0) {
                for (Class clz : pluginSet) {
                    try {
                        // getConstructor finds only a public constructor with exactly one
                        // HybridContext parameter; classes without one are logged and skipped.
                        Constructor<JSComponent> constructor = clz.getConstructor(HybridContext.class);
                        sConstructorSet.add(constructor);
                    } catch (NoSuchMethodException e) {
                        L.e(TAG, e.getMessage());
                    }
                }
            }
        }
        if (sConstructorSet.size() > 0) {
            List<JSComponent> jsComponents = new ArrayList<>();
            for (Constructor<JSComponent> jsComponentClz : sConstructorSet) {
                try {
                    // A constructor that fails is logged and its component left out, so the
                    // returned list may be shorter than the cache.
                    JSComponent jsComponent = jsComponentClz.newInstance(context);
                    jsComponents.add(jsComponent);
                } catch (InstantiationException e) {
                    L.e(TAG, e.getMessage());
                } catch (IllegalAccessException e) {
                    L.e(TAG, e.getMessage());
                } catch (InvocationTargetException e) {
                    L.e(TAG, e.getMessage());
                }
            }
            return jsComponents;
        } else {
            return Collections.emptyList();
        }
    }
}
