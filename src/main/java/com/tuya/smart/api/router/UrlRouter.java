/*
 * Static front door for routing: every dispatch method looks up the SchemeService by its interface
 * name through MicroServiceManager and forwards the call. The shorter execute, makeBuilder and
 * sendEvent overloads fill defaults of a null bundle and request code -1 before delegating to the
 * full form.
 */
package com.tuya.smart.api.router;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.api.service.RouteEventListener;
import com.tuya.smart.api.service.SchemeService;

public class UrlRouter {

    public static void execute(Context context, String url) {
        // Null bundle and -1 request code are the defaults for every shorter overload.
        execute(context, url, null, -1);
    }

    public static void execute(Context context, String url, Bundle bundle) {
        execute(context, url, bundle, -1);
    }

    public static void execute(Context context, String url, Bundle bundle, int requestCode) {
        ((SchemeService)MicroServiceManager.getInstance().findServiceByInterface(SchemeService.class.getName())).
                execute(context, url, bundle, requestCode);
    }

    /**
     * Forwards the prebuilt builder unchanged, including its originUrl, which the other execute
     * forms cannot set.
     */
    public static void execute(UrlBuilder urlBuilder) {
        ((SchemeService)MicroServiceManager.getInstance().findServiceByInterface(SchemeService.class.getName())).execute(urlBuilder);
    }

    public static boolean isSchemeSupport(String url) {
        return ((SchemeService)MicroServiceManager.getInstance().findServiceByInterface(SchemeService.class.getName())).
                isSchemeSupport(url);
    }

    public static void setScheme(String scheme) {
        ((SchemeService)MicroServiceManager.getInstance().findServiceByInterface(SchemeService.class.getName())).setScheme(scheme);
    }

    public static String getScheme() {
        return ((SchemeService)MicroServiceManager.getInstance().findServiceByInterface(SchemeService.class.getName())).getAppScheme();
    }

    public static UrlBuilder makeBuilder(Context context, String url) {
        return makeBuilder(context, url, null);
    }

    public static UrlBuilder makeBuilder(Context context, String url, Bundle bundle) {
        return makeBuilder(context, url, bundle, -1);
    }

    public static UrlBuilder makeBuilder(Context context, String url, Bundle bundle, int requestCode) {
        // putExtras skips a null bundle, so makeBuilder(context, url) yields an empty params
        // bundle and requestCode -1.
        return new UrlBuilder(context, url).putExtras(bundle).setRequestCode(requestCode);
    }

    public static void sendEvent(String event) {
        sendEvent(event, null);
    }

    /**
     * A null bundle is swapped for an empty Bundle, so the service always receives a non-null
     * argument.
     */
    public static void sendEvent(String event, Bundle bundle) {
        ((SchemeService)MicroServiceManager.getInstance().findServiceByInterface(SchemeService.class.getName())).
                sendEvent(event, bundle == null ? new Bundle() : bundle);
    }

    /**
     * MicroContext.findServiceByInterface delegates to the same MicroServiceManager singleton as
     * the other methods.
     */
    public static void registerRouteEventListener(RouteEventListener listener) {
        ((SchemeService)MicroContext.findServiceByInterface(SchemeService.class.getName())).registerRouteEventListener(listener);
    }
}
