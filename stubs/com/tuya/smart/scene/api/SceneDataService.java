// Stand-in for the unserved device-cloud SDK: only the members this app calls.
package com.tuya.smart.scene.api;

import com.tuya.smart.home.sdk.CloudStore;

/**
 * Scene data of the current home.
 */
public class SceneDataService {
    /**
     * Whether the automation is enabled; null when the cloud does not know it.
     */
    public Boolean getAutoStatus(String autoId) {
        return CloudStore.getAutoStatus(autoId);
    }
}
