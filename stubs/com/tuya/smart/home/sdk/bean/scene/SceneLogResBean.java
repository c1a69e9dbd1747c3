// Stand-in for the unserved device-cloud SDK: only the members this app calls.
package com.tuya.smart.home.sdk.bean.scene;

/**
 * A page of scene run logs.
 */
public class SceneLogResBean {

    /**
     * One run of a scene.
     */
    public static class SceneLog {
    }
}
