package com.tuya.smart.api.module;

import android.content.Context;
import android.os.Bundle;

/**
 * A module's entry for the URL router: it opens the pages of the targets it owns and hears the
 * events sent through the router.
 */
public abstract class ModuleApp {

    public abstract void route(Context context, String target, Bundle bundle, int requestCode);

    public abstract void invokeEvent(String event, Bundle bundle);
}
