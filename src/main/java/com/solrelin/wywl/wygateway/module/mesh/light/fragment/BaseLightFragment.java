/*
 * Adds to the mesh fragment a hook for re-sending the current lightness.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.fragment;

public abstract class BaseLightFragment extends BaseMeshFragment {

    public BaseLightFragment() {
    }

    /**
     * 发送当前的亮度
     */
    public abstract void sendCurrentState();
}
