// Stand-in for the unserved device-cloud SDK: only the members this app calls.
package com.tuya.smart.home.sdk.bean.scene;

/**
 * A trigger condition of an automation; a scene with conditions is an automation.
 */
public class SceneCondition {
}
