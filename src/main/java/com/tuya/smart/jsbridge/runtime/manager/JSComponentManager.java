package com.tuya.smart.jsbridge.runtime.manager;

import com.tuya.smart.jsbridge.base.component.JSComponent;
import com.tuya.smart.jsbridge.runtime.HybridContext;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The script-callable objects of a web container, by name; each is handed to the page's web view.
 */
public class JSComponentManager {
    private final HybridContext mContext;
    private final Map<String, JSComponent> mComponents = new LinkedHashMap<>();

    public JSComponentManager(HybridContext context) {
        mContext = context;
    }

    public void registerJSComponent(JSComponent component) {
        mComponents.put(component.getName(), component);
        if (mContext.getContainerInstance() != null) {
            mContext.getContainerInstance().addJavaScriptObject(component);
        }
    }

    public JSComponent getJSComponent(String name) {
        return mComponents.get(name);
    }
}
