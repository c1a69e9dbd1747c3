package com.tuya.smart.jsbridge.utils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.jsbridge.R;
import com.tuya.smart.jsbridge.business.BrowserBusiness;
import com.tuya.smart.jsbridge.dsbridge.CompletionHandler;
import com.tuya.smart.jsbridge.jscomponent.util.TokenUtil;
import com.tuya.smart.jsbridge.runtime.HybridContext;

/**
 * Loads a page that needs the user's web token: with the saved token while it is valid, else
 * after fetching and saving a new one; when no token can be had, the error page offers a reload.
 */
public class TokenLoader {

    public void loadPageWithToken(final HybridContext context) {
        if (TokenUtil.checkTokenValidated()) {
            load(context);
            return;
        }
        TokenUtil.requestToken(new BrowserBusiness(), new CompletionHandler<Object>() {
            @Override
            public void complete(Object value) {
                if (value instanceof JSONObject && ((JSONObject) value).getBooleanValue("success")) {
                    TokenUtil.saveToken(((JSONObject) value).getString("data"));
                    load(context);
                } else if (context.getContainerInstance() != null) {
                    context.getContainerInstance().showErrorPageWithReloadUrl(
                            context.getContainerInstance().getUrl(), context);
                }
            }

            @Override
            public void setProgressData(Object value) {
            }
        }, false);
    }

    private void load(HybridContext context) {
        context.getComponentManager().doAction(R.id.webview_component, R.id.webview_load_header_action,
                RequestHeaderUtil.generateHeader());
    }
}
