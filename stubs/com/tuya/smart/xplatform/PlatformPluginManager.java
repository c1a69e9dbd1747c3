// Stand-in for the unserved device-cloud SDK: only the members this app calls.
package com.tuya.smart.xplatform;

import android.app.Application;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The plug-in classes the app ships for the script panels and the web container, read from the
 * app's plug-in configuration. This app ships no plug-ins, so every set is empty.
 */
public class PlatformPluginManager {
    private static final Map<String, PlatformPluginManager> INSTANCES = new HashMap<>();
    private final Set<Class> mHybridPlugins = new HashSet<>();
    private final Map<String, Set<Class>> mRctPackages = new HashMap<>();

    public static PlatformPluginManager instance(Application application) {
        return instance(application, "xplatform_config.json");
    }

    public static synchronized PlatformPluginManager instance(Application application, String configName) {
        PlatformPluginManager manager = INSTANCES.get(configName);
        if (manager == null) {
            manager = new PlatformPluginManager();
            INSTANCES.put(configName, manager);
        }
        return manager;
    }

    public Set<Class> getHybridPlugins() {
        return mHybridPlugins;
    }

    /**
     * The script-panel packages of one business type, e.g. "panel".
     */
    public Set<Class> getRctPackageByBizType(String bizType) {
        Set<Class> packages = mRctPackages.get(bizType);
        return packages == null ? new HashSet<Class>() : packages;
    }
}
