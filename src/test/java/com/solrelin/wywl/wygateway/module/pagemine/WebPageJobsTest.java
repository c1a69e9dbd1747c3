package com.solrelin.wywl.wygateway.module.pagemine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.SignedInAppTest;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.javaScript.JavaScriptMethods;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.module.main.WebViewActivity;

import org.junit.Test;

/**
 * A12: the agreement and privacy pages open in the app's web screen from the Mine tab's help screen; Q4: the page
 * talks to the app through its bridge (home id asked and answered, save confirmed, back closes, logout signs out).
 */
public class WebPageJobsTest extends SignedInAppTest {

    @Test
    public void a12q4TheAgreementOpensInTheWebScreenWhosePageUsesTheBridge() throws Exception {
        Activity main = signedInMain();
        click(main, R.id.rb_main_mine);
        click(main, R.id.lt_help);
        Activity about = next();
        assertTrue(about instanceof AboutCompanyActivity);

        click(about, R.id.tv_secret);
        Activity privacy = next();
        assertTrue(privacy instanceof WebViewActivity);
        assertEquals("http://api.vendor.example/static_files/PrivacyPolicy.html",
                shadowOf((WebView) privacy.findViewById(R.id.web_view)).getLastLoadedUrl());

        click(about, R.id.tv_agreement);
        Activity web = next();
        assertTrue(web instanceof WebViewActivity);
        WebView page = web.findViewById(R.id.web_view);
        assertEquals("http://api.vendor.example/static_files/SoftwareLicenseAndServiceAgreements.html",
                shadowOf(page).getLastLoadedUrl());
        JavaScriptMethods bridge = (JavaScriptMethods) shadowOf(page).getJavascriptInterface(WebViewActivity.JS_NAME);

        // the page asks for the current home and gets it through its callback
        bridge.netPluginHomeId("{}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:" + WebViewActivity.JS_HOME_ID_CALLBACK + "('" + HomePageFragment.HOOMID + "')",
                shadowOf(page).getLastLoadedUrl());

        bridge.netPluginUpdate("{\"type\":\"1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("保存成功", lastToast());

        bridge.showToast("来自网页");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("来自网页", lastToast());

        // the page's back closes only the web screens
        bridge.netPluginBack("{}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(web.isFinishing());
        assertTrue(privacy.isFinishing());
        assertFalse(about.isFinishing());

        // the page's logout signs the user out to the login screen
        click(about, R.id.tv_agreement);
        Activity again = next();
        JavaScriptMethods bridge2 = (JavaScriptMethods) shadowOf((WebView) again.findViewById(R.id.web_view))
                .getJavascriptInterface(WebViewActivity.JS_NAME);
        bridge2.netPluginLogout("{}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(next() instanceof LoginActivity);
        assertTrue(TextUtils.isEmpty(SPutils.get("token")));
        assertTrue(main.isFinishing());
    }
}
