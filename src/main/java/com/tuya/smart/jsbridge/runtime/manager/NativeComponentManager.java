/*
 * Maps integer ids to native components and routes calls to them, passing the owning HybridContext
 * into each call.
 */
package com.tuya.smart.jsbridge.runtime.manager;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tuya.smart.jsbridge.base.component.INativeComponent;
import com.tuya.smart.jsbridge.runtime.HybridContext;

import java.util.HashMap;

public class NativeComponentManager {

    /**
     * Holds one component per id; registering a second component with the same id replaces the
     * first.
     */
    private HashMap<Integer, INativeComponent> mComponents = new HashMap<>();

    private HybridContext mContext;

    public NativeComponentManager(HybridContext context) {
        mContext = context;
    }

    /**
     * Returns null when no component has the id, which the caller cannot tell apart from a
     * component that itself returned null.
     */
    public Object doAction(int nativeComponentId, int method, Object params) {
        Object result = null;
        INativeComponent component = getComponent(nativeComponentId);
        if (component != null) {
            result = component.doAction(mContext, method, params);
        }
        return result;
    }

    public @Nullable
    INativeComponent getComponent(int componentId) {
        return mComponents.get(componentId);
    }

    public void registryComponent(@NonNull INativeComponent component) {
        mComponents.put(component.getId(), component);
    }
}
