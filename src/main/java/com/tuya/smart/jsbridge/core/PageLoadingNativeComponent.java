/*
 * Shows or hides an in-page loading animation when the web container asks, through a single action
 * id. Other ids are ignored, and every call returns null.
 */
package com.tuya.smart.jsbridge.core;

import com.tuya.smart.jsbridge.R;
import com.tuya.smart.jsbridge.base.component.INativeComponent;
import com.tuya.smart.jsbridge.runtime.HybridContext;
import com.tuya.smart.uispecs.component.ProgressUtils;

public class PageLoadingNativeComponent implements INativeComponent<HybridContext> {
    @Override
    public int getId() {
        return R.id.pageloading_component;
    }

    @Override
    public Object doAction(HybridContext hybridContext, int id, Object o) {
        if(id==R.id.pageloading_display_action){
            showOrHideLoading(hybridContext,(boolean)o);
        }
        return null;
    }

    private void showOrHideLoading(HybridContext hybridContext,boolean display){
        // The request is ignored unless the container has page loading enabled. Showing attaches
        // the animation to the current activity, while hiding needs no reference to it.
        if(hybridContext.getContainerInstance().isEnablePageLoading()) {
            if(display){
                ProgressUtils.showLoadingAnimViewInPage(hybridContext.getCurrentActivity());
            }else {
                ProgressUtils.hideLoadingAnimViewInPage();
            }
        }
    }
}
