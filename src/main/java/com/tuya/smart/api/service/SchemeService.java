package com.tuya.smart.api.service;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.api.router.UrlBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The URL router: a url is "scheme://target?key=value..." or a bare target name; the module that
 * owns the target opens its page with the query values added to the extras. Modules own the
 * targets listed in MODULE_TARGETS.
 */
public class SchemeService extends MicroService {
    private static final String TAG = "SchemeService";

    /**
     * Target -> the module class that owns it.
     */
    private static final Map<String, String> MODULE_TARGETS = new HashMap<>();

    static {
        // All these targets map to one class name, so they share a single module instance.
        String camera = "com.tuya.smart.camera.router.CameraApp";
        String[] cameraTargets = {"camera_panel_2", "camera_message_panel", "camera_cloud_panel",
                "doorbell_camera_playback_panel", "camera_panel_more", "camera_door_bell", "doorbell_camera_panel",
                "camera_local_video_photo", "camera_action_doorbell", "camera_motion_monitor",
                "camera_playback_panel", "camera_preset_point"};
        for (String target : cameraTargets) {
            MODULE_TARGETS.put(target, camera);
        }
    }

    /**
     * Keyed by class name, not by target, and filled only by module() under the lock.
     */
    private final Map<String, ModuleApp> mModules = new HashMap<>();
    private final List<RouteEventListener> mListeners = new ArrayList<>();
    /**
     * Only stored and returned here; execute and isSchemeSupport accept any scheme that comes with
     * a host.
     */
    private String mScheme = "app";

    public void execute(Context context, String url, Bundle bundle, int requestCode) {
        execute(new UrlBuilder(context, url).putExtras(bundle).setRequestCode(requestCode));
    }

    /**
     * Opens the target's page; a target no module owns is logged and nothing opens.
     */
    public void execute(UrlBuilder urlBuilder) {
        Uri uri = Uri.parse(urlBuilder.target);
        String target = urlBuilder.target;
        // A copy, so the query values added below leave the builder's own bundle unchanged.
        Bundle params = new Bundle(urlBuilder.params);
        if (uri.getScheme() != null && uri.getHost() != null) {
            target = uri.getHost();
            for (String key : uri.getQueryParameterNames()) {
                // Every query value goes in as a string and replaces an extra of the same key.
                params.putString(key, uri.getQueryParameter(key));
            }
        }
        // Null for a target missing from the table; a listed class that can't be made throws
        // IllegalStateException instead.
        ModuleApp module = module(target);
        if (module == null) {
            Log.w(TAG, "no module owns " + target);
            return;
        }
        module.route(urlBuilder.context, target, params, urlBuilder.requestCode);
    }

    public boolean isSchemeSupport(String url) {
        Uri uri = Uri.parse(url);
        // Same target rule as execute; true only for table targets, and the module is not made.
        String target = uri.getScheme() != null && uri.getHost() != null ? uri.getHost() : url;
        return MODULE_TARGETS.containsKey(target);
    }

    public void setScheme(String scheme) {
        mScheme = scheme;
    }

    public String getAppScheme() {
        return mScheme;
    }

    /**
     * Hands the event to every module made so far and to the listeners.
     */
    public void sendEvent(String event, Bundle bundle) {
        List<ModuleApp> modules;
        List<RouteEventListener> listeners;
        // Snapshots are taken under the lock, so the callbacks run without holding it and a
        // listener registered during dispatch can't disturb the loops.
        synchronized (this) {
            modules = new ArrayList<>(mModules.values());
            listeners = new ArrayList<>(mListeners);
        }
        for (ModuleApp module : modules) {
            module.invokeEvent(event, bundle);
        }
        for (RouteEventListener listener : listeners) {
            listener.onEvent(event, bundle);
        }
    }

    public synchronized void registerRouteEventListener(RouteEventListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    private synchronized ModuleApp module(String target) {
        String className = MODULE_TARGETS.get(target);
        if (className == null) {
            return null;
        }
        ModuleApp module = mModules.get(className);
        if (module == null) {
            try {
                // Needs an accessible no-argument constructor; a failure is not cached, so the
                // next call tries again.
                module = (ModuleApp) Class.forName(className).newInstance();
            } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("cannot make module " + className, e);
            }
            mModules.put(className, module);
        }
        return module;
    }
}
