package com.tuya.smart.jsbridge.runtime.register;

import com.tuya.smart.jsbridge.base.component.INativeComponent;
import com.tuya.smart.jsbridge.core.NavigatorBarNativeComponent;
import com.tuya.smart.jsbridge.core.PageLoadingNativeComponent;
import com.tuya.smart.jsbridge.core.UrlComponent;
import com.tuya.smart.jsbridge.core.WebViewNativeComponent;
import com.tuya.smart.jsbridge.core.WhiteListComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * The native parts every web container has: navigation bar, page loading, urls, web view and the
 * host white list.
 */
public class NativeComponentRegister {

    public List<INativeComponent> getNativeComponent() {
        List<INativeComponent> components = new ArrayList<>();
        components.add(new NavigatorBarNativeComponent());
        components.add(new PageLoadingNativeComponent());
        components.add(new UrlComponent());
        components.add(new WebViewNativeComponent());
        components.add(new WhiteListComponent());
        return components;
    }
}
