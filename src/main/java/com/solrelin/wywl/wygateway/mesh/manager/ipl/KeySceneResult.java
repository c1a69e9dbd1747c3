/*
 * Callback reporting whether setting a key scene on an address succeeded.
 */
package com.solrelin.wywl.wygateway.mesh.manager.ipl;

public interface KeySceneResult {
    void onSetResult(String address,boolean isSuccess);
}
