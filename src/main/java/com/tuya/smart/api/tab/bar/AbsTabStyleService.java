package com.tuya.smart.api.tab.bar;

import com.tuya.smart.api.service.MicroService;

/**
 * A service that supplies the app shell's own tab bar.
 */
public abstract class AbsTabStyleService extends MicroService {
    public abstract INavBar getNavBar();
}
