/*
 * Keeps the web container's domain white list current. A request action fetches the client config.
 * If the config holds a domainWhiteList string, it is stored in shared preferences when it changed
 * and the in-memory list is refreshed through Constants. The page is then optionally loaded with
 * the given headers. An update action refreshes the list again only when the current page's host
 * is already whitelisted and some fetch has succeeded. The network helper is created on the first
 * request and released when the host is destroyed.
 */
package com.tuya.smart.jsbridge.core;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.jsbridge.R;
import com.tuya.smart.jsbridge.base.LifecycleEventListener;
import com.tuya.smart.jsbridge.base.component.INativeComponent;
import com.tuya.smart.jsbridge.business.BrowserBusiness;
import com.tuya.smart.jsbridge.runtime.HybridContext;
import com.tuya.smart.jsbridge.utils.Constants;
import com.tuya.smart.jsbridge.utils.SharedPreferencesUtil;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.Map;

public class WhiteListComponent implements INativeComponent<HybridContext>, LifecycleEventListener {
    /**
     * Created on the first request. At that point this component registers for lifecycle events so
     * that onHostDestroy can release it.
     */
    BrowserBusiness mBrowserBusiness;
    /**
     * Static, so it is shared by every instance. It is set after any successful fetch whose
     * response has a domainWhiteList key, even an empty one, and is never cleared here.
     */
    public static  boolean sIsUpdateWhiteList;
    @Override
    public int getId() {
        return R.id.whitelist_component;
    }


    @Override
    public Object doAction(HybridContext hybridContext, int id, Object o) {
        if (id == R.id.whitelist_request_list_action) {
            if (o != null) {
                Object[] params = (Object[]) o;
                // The payload must be {needFresh flag, header map}; any other length is ignored.
                if (params.length == 2) {
                    requestWhitList(hybridContext, (boolean) params[0], (Map<String, String>) params[1]);
                }

            }
        } else if (id == R.id.whitelist_update_list_action) {
            String url = hybridContext.getContainerInstance().getUrl();
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            boolean interceptor = Constants.containsWhiteList(host);
            // Short-circuit order means updateWhiteList runs only when the host is whitelisted and
            // a fetch has succeeded; the branch returns that Boolean.
            return interceptor && sIsUpdateWhiteList && updateWhiteList(hybridContext);
        }
        return null;
    }

    public boolean updateWhiteList(HybridContext hybridContext) {
        // Passes the same preference file name and key that requestWhitList writes to.
        return Constants.updateWhiteList(hybridContext, "whiteList", "domainWhiteList");
    }


    public void requestWhitList(final HybridContext context, final boolean needFresh, final Map<String, String> header) {
        if (mBrowserBusiness == null) {
            mBrowserBusiness = new BrowserBusiness();
            context.addLifecycleEventListener(this);
        }
        mBrowserBusiness.getConfigHost(new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, JSONObject o, String s) {
                // On failure the page still loads when asked, so a network error does not block
                // it, and the stored list is left as it was.
                if (needFresh) {
                    context.getContainerInstance().webViewLoad(header);
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, JSONObject o, String s) {
                if (o.containsKey("domainWhiteList")) {
                    String result = o.getString("domainWhiteList");
                    if (!TextUtils.isEmpty(result)) {


                        SharedPreferencesUtil preferencesUtil = new SharedPreferencesUtil(TuyaSdk.getApplication(), "whiteList");
                        String temp = preferencesUtil.getStringValue("domainWhiteList", "");
                        // Writes only when the stored value differs from the fetched one; the list
                        // is refreshed either way.
                        if(temp.isEmpty()||!temp.equals(result)){
                            preferencesUtil.putStringValue("domainWhiteList",result);
                        }
                        updateWhiteList(context);
                    }
                    sIsUpdateWhiteList=true;
                }
                // The load comes after the refresh above, so the page starts with the new list in
                // place.
                if (needFresh) {
                    context.getContainerInstance().webViewLoad(header);
                }
            }
        });
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        // Releases the request helper created in requestWhitList; nothing happens if no request
        // was ever made.
        if (mBrowserBusiness != null) {
            mBrowserBusiness.onDestroy();
        }
    }

    @Override
    public void onHostStop() {

    }
}
