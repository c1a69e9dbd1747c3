/*
 * Receives calls from web page script and turns them into app events. The four netPlugin methods
 * log their string argument and post an EventBus event for subscribers elsewhere: Finish, an empty
 * HtmlBean, an UpdateBean carrying the payload's type field, or RLogin(true). showToast passes its
 * message to a Handler instead.
 */
package com.solrelin.wywl.wygateway.javaScript;

import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.solrelin.wywl.wygateway.bean.Finish;
import com.solrelin.wywl.wygateway.bean.HtmlBean;
import com.solrelin.wywl.wygateway.bean.RLogin;
import com.solrelin.wywl.wygateway.bean.UpdateBean;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import org.greenrobot.eventbus.EventBus;

public class JavaScriptMethods {
    private Context context;

    public JavaScriptMethods(Context context) {
        this.context = context;
    }

    /**
     * The no-argument constructor binds this Handler to the Looper of the thread that creates the
     * object, so construction must happen on a Looper thread such as the main thread, or it
     * throws.
     */
    private Handler mHandler = new Handler();


    @JavascriptInterface
    public void netPluginBack(final String data) {

        LogUtils.d("netPluginBack=" + data);
        EventBus.getDefault().post(new Finish());
    }

    @JavascriptInterface
    public void netPluginHomeId(final String data) {

        LogUtils.d("netPluginHomeId=" + data);
        HtmlBean bean = new HtmlBean();
        EventBus.getDefault().post(bean);
    }

    @JavascriptInterface
    public void netPluginUpdate(final String data) {
        LogUtils.d("netPluginUpdate=" + data);
        String type = JsonUtils.getFieldValue(data, "type");
        UIUtils.showToast("保存成功");
        EventBus.getDefault().post(new UpdateBean(type));
    }

    @JavascriptInterface
    public void netPluginLogout(final String data) {
        LogUtils.d("netPluginUpdate=" + data);
        JsonUtils.getFieldValue(data, "type");
        EventBus.getDefault().post(new RLogin(true));
    }

    @JavascriptInterface
    public void showToast(final String message) {
        // Methods exposed to script run on a WebView background thread, so the toast is posted to
        // the Handler's thread rather than shown here.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
