package com.solrelin.wywl.wygateway.module.main;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.bean.Finish;
import com.solrelin.wywl.wygateway.bean.HtmlBean;
import com.solrelin.wywl.wygateway.javaScript.JavaScriptMethods;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows a web page inside the app: the user agreement and privacy policy (AboutCompanyActivity,
 * RegisterActivity) and the pages of scanned QR codes (CaptureActivity). The page address comes
 * in the "url" extra; without it (the callers leave it out for languages that have no page) the
 * screen stays empty. The title bar shows the page's own title.
 * <p>
 * Pages call the app through JavaScriptMethods, added as window.{@value #JS_NAME}: netPluginBack
 * closes this screen (Finish event), netPluginHomeId asks for the current home (HtmlBean event),
 * answered by calling the page's {@value #JS_HOME_ID_CALLBACK}(homeId).
 */
public class WebViewActivity extends BaseActivity {

    /**
     * Name under which the pages reach JavaScriptMethods.
     */
    public static final String JS_NAME = "android";
    /**
     * Page function that receives the current home id after netPluginHomeId.
     */
    public static final String JS_HOME_ID_CALLBACK = "netPluginHomeIdCallback";

    private WebView webView;
    private ProgressBar pbWeb;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web_view;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void initView() {
        webView = (WebView) findViewById(R.id.web_view);
        pbWeb = (ProgressBar) findViewById(R.id.pb_web);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.addJavascriptInterface(new JavaScriptMethods(this), JS_NAME);
        // Links open in this screen rather than in a browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pbWeb.setProgress(newProgress);
                pbWeb.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (!TextUtils.isEmpty(title) && !title.startsWith("http")) {
                    titleBar.titleMiddle.setText(title);
                }
            }
        });
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("url");
        LogUtils.d("url=" + url);
        if (TextUtils.isEmpty(url)) {
            pbWeb.setVisibility(View.GONE);
            return;
        }
        webView.loadUrl(url);
    }

    /**
     * The page's netPluginBack.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinish(Finish finish) {
        finish();
    }

    /**
     * The page's netPluginHomeId: the current home id goes back to the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeId(HtmlBean bean) {
        webView.loadUrl("javascript:" + JS_HOME_ID_CALLBACK + "('" + HomePageFragment.HOOMID + "')");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history before leaving the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (webView != null) {
            webView.removeJavascriptInterface(JS_NAME);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
