// Stand-in for the unserved device-cloud SDK: only the members this app calls.
package com.tuya.smart.home.sdk.bean.scene;

/**
 * One step of a scene run log.
 */
public class SceneLogDetailBean {
}
