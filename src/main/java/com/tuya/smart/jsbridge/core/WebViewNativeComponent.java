/*
 * Maps web-view action ids to calls on the hybrid container: show, hide or make invisible, load a
 * URL, load with headers, reload, and back, forward and page-jump checks. The three query actions
 * return a Boolean, and every other action returns null. The public helpers can also be called
 * directly. Each returns false or does nothing when the context is null.
 */
package com.tuya.smart.jsbridge.core;

import android.text.TextUtils;

import com.tuya.smart.jsbridge.R;
import com.tuya.smart.jsbridge.base.component.INativeComponent;
import com.tuya.smart.jsbridge.runtime.HybridContext;

import java.util.Map;

public class WebViewNativeComponent implements INativeComponent<HybridContext> {

    @Override
    public int getId() {
        return R.id.webview_component;
    }

    @Override
    public Object doAction(HybridContext hybridContext, int id, Object o) {
        if (id == R.id.webview_shwow_action) {
            showWebView(hybridContext);
        } else if (id == R.id.webview_hide_action) {
            hideWebView(hybridContext);
        } else if (id == R.id.webview_invisiable_action) {
            inVisibleWebView(hybridContext);
        } else if (id == R.id.webview_load_url_action) {
            loadUrl(hybridContext, (String) o);
        } else if (id == R.id.webview_can_forward_action) {
            return canForward(hybridContext);
        } else if (id == R.id.webview_can_go_back_action) {
            return canGoBack(hybridContext);
        } else if (id == R.id.webview_go_page_action) {
            // The payload is unboxed to the int step count for goToPage, and the container's
            // result is returned as is.
            return goPage(hybridContext, (Integer) o);
        } else if (id == R.id.webview_load_header_action) {
            // Unchecked cast: the payload must be a Map of header names to values.
            loadHeader(hybridContext, (Map<String, String>) o);
        }  else if (id == R.id.webbview_reload_action) {
            hybridContext.getContainerInstance().reload(hybridContext);
        }
        return null;
    }

    public void showWebView(HybridContext hybridContext) {
        if (hybridContext != null) {
            hybridContext.getContainerInstance().showWebView();
        }
    }


    public void hideWebView(HybridContext hybridContext) {
        if (hybridContext != null) {
            hybridContext.getContainerInstance().hideWebView();
        }
    }

    private void inVisibleWebView(HybridContext hybridContext) {
        if (hybridContext != null) {
            hybridContext.getContainerInstance().invisibleWebView();
        }
    }

    public void loadUrl(HybridContext hybridContext, String url) {
        // A null or empty URL is ignored, so the container is never asked to load nothing.
        if (hybridContext != null && !TextUtils.isEmpty(url)) {
            hybridContext.getContainerInstance().loadUrl(url);
        }
    }

    public boolean canGoBack(HybridContext hybridContext) {
        if (hybridContext != null) {
            return hybridContext.getContainerInstance().canGoBack();
        }
        return false;
    }

    public boolean canForward(HybridContext hybridContext) {
        if (hybridContext != null) {
            return hybridContext.getContainerInstance().canForward();
        }
        return false;
    }

    /**
     * Returns whatever goToPage reports, or false without a context.
     */
    public boolean goPage(HybridContext hybridContext, int length) {
        if (hybridContext != null) {
            return hybridContext.getContainerInstance().goToPage(length);
        }
        return false;
    }

    public void loadHeader(HybridContext hybridContext, Map<String, String> header) {
        if (hybridContext != null) {
            hybridContext.getContainerInstance().webViewLoad(header);
        }
    }
}
