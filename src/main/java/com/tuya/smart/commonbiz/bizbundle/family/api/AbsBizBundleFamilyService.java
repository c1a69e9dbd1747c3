package com.tuya.smart.commonbiz.bizbundle.family.api;

import com.tuya.smart.api.service.MicroService;

/**
 * The family service of an app's home module: which home is current, and switching it.
 */
public abstract class AbsBizBundleFamilyService extends MicroService {

    public abstract long getCurrentHomeId();

    public abstract void shiftCurrentFamily(long homeId, String homeName);
}
