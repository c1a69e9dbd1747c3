/*
 * Drives one hybrid web page inside a native screen. A Builder collects the web view, toolbar,
 * error view, right menu button, URL interceptor and flags, and parses display options out of the
 * start URL. ContainerInstance then reads everything from that builder on each call. Loading
 * starts in loadContent, which either defers to TokenLoader when login is needed or builds request
 * headers and dispatches a load action to the web view component. loadUrlWithHeader adds cookies,
 * Referer and extra info before the WebView load, and the class also forwards host lifecycle
 * events and manages the error page, toolbar, title and right menu button.
 */
package com.tuya.smart.jsbridge.runtime;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebBackForwardList;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.jsbridge.R;
import com.tuya.smart.jsbridge.base.LifecycleEventListener;
import com.tuya.smart.jsbridge.base.URLInterceptor;
import com.tuya.smart.jsbridge.base.component.JSComponent;
import com.tuya.smart.jsbridge.jscomponent.util.TokenUtil;
import com.tuya.smart.jsbridge.uikit.text.NotificationSpan;
import com.tuya.smart.jsbridge.utils.AppInfoUtil;
import com.tuya.smart.jsbridge.utils.Constants;
import com.tuya.smart.jsbridge.utils.RequestHeaderUtil;
import com.tuya.smart.jsbridge.utils.TokenLoader;
import com.tuya.smart.jsbridge.view.TuyaWebview;
import com.tuya.smart.jsbridge.view.WebErrorView;
import com.tuya.smart.utils.CommonUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.BitSet;
import java.util.Map;

public class ContainerInstance implements LifecycleEventListener {

    /**
     * These are bit indices, not masks, into mBitSetMask, a flag set shared with callers through
     * getBitSetMask. reload sets BIT_CLEAN_HISTORY before loading again.
     */
    public static final int BIT_GO_BACK_MASK = 1;
    public static final int BIT_CLEAN_HISTORY = 2;
    public static final int BIT_ERROR_CHROME_CLIENT_TILE_MASK = 0;
    private Builder mBuilder;
    /**
     * Sent as the Referer header on each load made through loadUrlWithHeader. It stays empty until
     * setOldUrl is called.
     */
    private String mOldUrl = "";
    private BitSet mBitSetMask = new BitSet();

    public BitSet getBitSetMask() {
        return mBitSetMask;
    }

    public View getCloseIcon() {
        return mBuilder.getCloseIcon();
    }

    /**
     * Only the builder is kept; title and url are ignored here and read from the builder when
     * needed. Later changes to the builder are therefore visible to this instance.
     */
    public ContainerInstance(Builder context, String title, String url) {
        mBuilder = context;
    }

    /**
     * Toolbar visibility follows Builder.isNeedHideToolBar, where a _ty_hideNav URL value
     * overrides the intent flag. The color comes only from _ty_navColor, and setTitleBgColor
     * ignores it when absent.
     */
    public void setupViews() {
        if (mBuilder.isNeedHideToolBar()) {
            hideToolbar();
        } else {
            showToolbar();
        }

        if (mBuilder.isEnableLeftArea()) {
            mBuilder.getToolBar().setNavigationIcon(R.drawable.tysmart_back);
        }

        setTitleBgColor(mBuilder.getToolBarColor());
    }

    public void addJavaScriptObject(JSComponent component) {
        mBuilder.getWebView().addJavascriptObject(component, component.getName());
    }

    @Override
    public void onHostDestroy() {
        mBuilder.getWebView().destroy();
    }

    @Override
    public void onHostPause() {
        mBuilder.getWebView().onPause();
    }

    @Override
    public void onHostResume() {
        mBuilder.getWebView().onResume();
    }

    @Override
    public void onHostStop() {

    }


    /**
     * When login is needed, the page load goes through TokenLoader. Otherwise freshly generated
     * headers are dispatched to the web view component as a load-with-header action.
     */
    public void loadContent(HybridContext context) {
        if (mBuilder.isNeedLogin()) {
            new TokenLoader().loadPageWithToken(context);
        } else {
            Map<String, String> header = RequestHeaderUtil.generateHeader();
            context.getComponentManager().doAction(R.id.webview_component, R.id.webview_load_header_action, header);
        }
    }

    /**
     * Clears the right menu first. With an empty title and enable false, the button is hidden and
     * disabled when the menu is in use, and its old click listener stays set. It then flags
     * history cleaning and loads again.
     */
    public void reload(HybridContext context) {
        updateOptionMenu(false, "", null);
        mBitSetMask.set(BIT_CLEAN_HISTORY);
        loadContent(context);
    }

    /**
     * The cookie is set for the host of the builder URL, not the URL being loaded. An empty URL or
     * cookie, or a URL that java.net.URL cannot parse, leaves cookies untouched.
     */
    private void setCookie(String cookie) {
        if (TextUtils.isEmpty(mBuilder.getUrl()) || TextUtils.isEmpty(cookie)) return;

        URL url = null;
        try {
            url = new URL(mBuilder.getUrl());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (url == null) {
            return;
        }
        String authority = url.getHost();
        CookieManager.getInstance().setCookie(authority, cookie);
    }

    public void setOldUrl(String oldUrl) {
        mOldUrl = oldUrl;
    }

    public void loadUrl(String url) {
        loadUrlWithHeader(url, RequestHeaderUtil.generateHeader());
    }

    /**
     * The header map passed in is changed in place: Referer and tuya-extra-info are added even
     * when the map is later dropped. Headers reach the web view only for a debug build or a
     * white-listed host; otherwise the URL loads with a null header map.
     */
    public void loadUrlWithHeader(String url, Map<String, String> header) {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        boolean isSafeUrl = false;
        if (AppInfoUtil.isDebug() || Constants.containsWhiteList(Uri.parse(url).getHost())) {
            isSafeUrl = true;
        }
        // Only trusted hosts get user related cookies and headers
        if (user != null && isSafeUrl) {
            // Both cookies go through setCookie, so they land on the builder URL's host.
            setCookie("tuya-area-code=" + user.getDomain().getRegionCode());
            setCookie("countryCode=" + user.getPhoneCode());
        }
        header.put("Referer", mOldUrl);
        header.put("tuya-extra-info", JSON.toJSONString(AppInfoUtil.getExtraInfo()));
        mBuilder.getWebView().loadUrl(url, isSafeUrl ? header : null);
    }

    /**
     * Shows the error layer and wires the reload text. A click hides the error content, then
     * reloads the URL directly when the token is still valid or no login is needed. Otherwise it
     * fetches a token and reloads through TokenLoader.
     */
    public void showErrorPageWithReloadUrl(final String url, final HybridContext context) {
        mBuilder.getErrorView().setVisibility(View.VISIBLE);
        mBuilder.getErrorView().setBackgroundColor(Color.parseColor("#F7F7F7"));
        mBuilder.getErrorView().findViewById(R.id.error_content_ly).setVisibility(View.VISIBLE);
        mBuilder.getErrorView().findViewById(R.id.reload_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBuilder.getErrorView().findViewById(R.id.error_content_ly).setVisibility(View.INVISIBLE);
                mBuilder.getErrorView().setBackgroundColor(Color.WHITE);
                if (TokenUtil.checkTokenValidated() || !mBuilder.isNeedLogin()) {
                    loadUrl(url);
                } else {
                    new TokenLoader().loadPageWithToken(context);
                }
            }
        });
    }

    public void hideErrorPage() {
        mBuilder.getErrorView().setVisibility(View.GONE);
    }

    public void showWebView() {
        mBuilder.getWebView().setVisibility(View.VISIBLE);
    }

    public void hideWebView() {
        mBuilder.getWebView().setVisibility(View.GONE);
    }

    public void invisibleWebView() {
        mBuilder.getWebView().setVisibility(View.INVISIBLE);
    }

    public void showToolbar() {
        if (mBuilder.getToolBar() != null) {
            mBuilder.getToolBar().setVisibility(View.VISIBLE);
        }
    }

    public void hideToolbar() {
        if (mBuilder.getToolBar() != null) {
            mBuilder.getToolBar().setVisibility(View.GONE);
        }
    }

    /**
     * Empty names are skipped, and any exception from the web view is swallowed.
     */
    public void removeJavascriptInterface(String interfaceName) {
        if (!TextUtils.isEmpty(interfaceName)) {
            try {
                mBuilder.getWebView().removeJavascriptInterface(interfaceName);
            } catch (Exception e) {
            }

        }
    }

    /**
     * A null title is ignored. A custom title TextView inside the toolbar takes precedence over
     * the toolbar's built-in title.
     */
    public void setTitle(String title) {
        if (title != null) {
            TextView textView = mBuilder.getToolBar().findViewById(R.id.hy_toolbar_title);
            if (textView == null) {
                mBuilder.getToolBar().setTitle(title);
            } else {
                textView.setText(title);
            }
        }
    }

    /**
     * A color string that Color.parseColor cannot read throws, and the exception is swallowed,
     * leaving the toolbar unchanged. The system bar is set to the fixed #D8D8D8, not to the
     * toolbar color.
     */
    public void setTitleBgColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            try {
                int parseColor = Color.parseColor(color);
                mBuilder.getToolBar().setBackgroundColor(parseColor);
                if (mBuilder.getToolBar().getContext() instanceof Activity) {
                    CommonUtil.initSystemBarColor((Activity) mBuilder.getToolBar().getContext(), Color.parseColor("#D8D8D8"), true, false);
                }
            } catch (Exception e) {
            }
        }
    }

    public boolean canGoBack() {
        return mBuilder.getWebView().canGoBack();
    }

    /**
     * Moves by offset only when the target stays inside the history list. For example, at current
     * index 2 in a list of 4, offset -3 gives -1 and returns false, while offset 1 gives 3 and
     * moves forward.
     */
    public boolean goToPage(int offset) {
        WebBackForwardList webBackForwardList = mBuilder.getWebView().copyBackForwardList();
        if (webBackForwardList != null) {
            //抓取索引
            int index = webBackForwardList.getCurrentIndex();

            // An index of -1 means the history list has no current entry.
            if (index != -1) {
                int toPosition = index + offset;
                if (toPosition <= -1 ||
                        toPosition >= webBackForwardList.getSize())
                    return false;
                mBuilder.getWebView().goBackOrForward(offset);
                return true;
            }
        }
        return false;
    }


    public boolean canForward() {
        return mBuilder.getWebView().canGoForward();
    }


    public boolean isEnablePageLoading() {
        return mBuilder.isEnablePageLoading();
    }


    public String getUrl() {
        return mBuilder.getUrl();
    }

    public void updateOptionMenu(boolean enable, String title, View.OnClickListener listener) {
        updateOptionMenu(enable, title, false, listener);
    }

    /**
     * Does nothing when the builder has no right menu or the title is null. The right padding is
     * 16dp rounded to pixels. With the indicator, a trailing space carries a NotificationSpan of
     * side 4dp and the padding shrinks by three sides; at density 2 that is 32 - 3*8 = 8 px.
     */
    public void updateOptionMenu(boolean enable, String title, boolean showIndicator, View.OnClickListener listener) {
        if (!mBuilder.isNeedRightMenu()) return;

        if (title == null) {
            return;
        }

        Resources resources = mBuilder.getWebView().getContext().getResources();
        SpannableString spannableString;
        int GAP = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, resources.getDisplayMetrics()) + 0.5f);

        if (!showIndicator) {
            spannableString = new SpannableString(title);
            spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            spannableString = new SpannableString(title + " ");
            spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            final int sideLength = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, resources.getDisplayMetrics()) + 0.5f);
            GAP = GAP - sideLength * 3;
            spannableString.setSpan(new NotificationSpan(sideLength, sideLength, sideLength),
                    title.length(), title.length() + 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        mBuilder.getRightBtn().setPadding(0, 0, GAP, 0);
        mBuilder.getRightBtn().setText(spannableString);
        mBuilder.getRightBtn().setContentDescription("ty_right");

        // Visibility and enabled state both follow enable. A null listener keeps the previous one.
        mBuilder.getRightBtn().setVisibility(enable ? View.VISIBLE : View.GONE);
        mBuilder.getRightBtn().setEnabled(enable);
        if (listener != null) {
            mBuilder.getRightBtn().setOnClickListener(listener);
        }
    }

    /**
     * Without an interceptor nothing is routed and false is returned.
     */
    public boolean routeExecute(String url) {
        if (mBuilder.getInterceptor() != null) {
            return mBuilder.getInterceptor().routeExecute(url);
        }
        return false;
    }


    /**
     * Loads the builder URL with the given headers, so Referer and extra info are added here as
     * well.
     */
    public void webViewLoad(Map<String, String> headers) {
        loadUrlWithHeader(mBuilder.getUrl(), headers);
    }


    /**
     * Fluent setup of the views and flags the container reads. Set the intent title before calling
     * setUrl, because setUrl uses it as the title fallback and copies it into the URL.
     */
    public static class Builder {


        private TuyaWebview mWebView;
        private Toolbar mToolBar;
        private View mCloseIcon;
        private URLInterceptor mInterceptor;
        private WebErrorView mErrorView;
        private TextView mRightBtn;
        private String mTitleByIntent;
        private boolean mNeedToolBarByIntent;
        private String mUrl;
        private boolean mEnablePageLoading;
        private String mTitleByUrl;
        /**
         * Boxed so that null means the URL gave no _ty_hideNav value and the intent flag decides.
         */
        private Boolean mNeedHideToolBarByUrl;
        private String mToolBarColorByUrl;
        private boolean mEnableResetTitleByPage;
        private boolean mEnableLeftArea;
        private boolean mNeedRightMenu;
        private boolean mNeedLogin;

        public static Builder create() {
            return new Builder();
        }

        public Builder setIsNeedToolBar(boolean need) {
            mNeedToolBarByIntent = need;
            return this;
        }

        public Builder setToolBar(Toolbar toolBar) {
            this.mToolBar = toolBar;
            return this;
        }

        public Builder setCloseIcon(View closeIcon) {
            this.mCloseIcon = closeIcon;
            return this;
        }

        public Builder enableLeftArea(boolean enable) {
            this.mEnableLeftArea = enable;
            return this;
        }

        public Builder setIsNeedRightMenu(boolean need) {
            this.mNeedRightMenu = need;
            return this;
        }

        public Builder enablePageLoading(boolean need) {
            this.mEnablePageLoading = need;
            return this;
        }

        public Builder enableResetTitleByPage(boolean need) {
            this.mEnableResetTitleByPage = need;
            return this;
        }


        public Builder isLogin(boolean isLogin) {
            this.mNeedLogin = isLogin;
            return this;
        }

        public URLInterceptor getInterceptor() {
            return mInterceptor;
        }

        public Builder setURLInterceptor(URLInterceptor interceptor) {
            this.mInterceptor = interceptor;
            return this;
        }

        public Builder setErrorView(WebErrorView errorView) {
            this.mErrorView = errorView;
            return this;
        }

        public Builder setRightTitle(TextView rightTitle) {
            this.mRightBtn = rightTitle;
            return this;
        }

        public Builder setIntentTitle(String intentTitle) {
            this.mTitleByIntent = intentTitle;
            return this;
        }


        public ContainerInstance build() {
            return new ContainerInstance(this, getTitle(), getUrl());
        }

        public WebErrorView getErrorView() {
            return mErrorView;
        }

        /**
         * A URL that is empty or fails CommonUtil.checkUrl becomes about:blank. Otherwise
         * _ty_hideNav, _ty_navTitle and _ty_navColor are read from the query, and Boolean.valueOf
         * turns any text other than "true" (in any case) into false. Parse errors are swallowed,
         * keeping whatever was already set.
         */
        public Builder setUrl(String url) {
            this.mUrl = url;
            if (!TextUtils.isEmpty(url) && CommonUtil.checkUrl(url)) {
                try {
                    Uri mUri = Uri.parse(url);
                    boolean hasQuery = mUri != null && !TextUtils.isEmpty(mUri.getQuery());
                    String hideNav = hasQuery ? mUri.getQueryParameter("_ty_hideNav") : null;
                    if (hideNav != null) {
                        mNeedHideToolBarByUrl = Boolean.valueOf(hideNav);
                    }
                    String titleTemp = hasQuery ? mUri.getQueryParameter("_ty_navTitle") : null;

                    if (titleTemp != null) {
                        mTitleByUrl = titleTemp;
                    } else if (mTitleByIntent != null) {
                        mTitleByUrl = mTitleByIntent;
                        // When the URL has no _ty_navTitle but an intent title exists, the title
                        // is appended as a query parameter. For example, path?x=1 with title Help
                        // becomes path?x=1&_ty_navTitle=Help.
                        mUrl = mUri.buildUpon().appendQueryParameter("_ty_navTitle", mTitleByIntent).toString();
                    }
                    String toolBarColor = hasQuery ? mUri.getQueryParameter("_ty_navColor") : null;

                    if (toolBarColor != null) {
                        mToolBarColorByUrl = toolBarColor;
                    }
                } catch (Exception e) {
                }
            } else {
                mUrl = "about:blank";
            }
            return this;
        }

        public Builder setWebView(TuyaWebview webView) {
            this.mWebView = webView;
            return this;
        }

        public String getUrl() {
            return mUrl;
        }

        /**
         * The URL title wins over the intent title, and either may be null.
         */
        public String getTitle() {
            return mTitleByUrl == null ? mTitleByIntent : mTitleByUrl;
        }


        public boolean isNeedHideToolBar() {
            // For example, _ty_hideNav=false keeps the toolbar even after setIsNeedToolBar(false).
            // Without that parameter, the toolbar hides when the intent did not ask for one.
            return mNeedHideToolBarByUrl != null ? mNeedHideToolBarByUrl : !mNeedToolBarByIntent;
        }

        public boolean isNeedRightMenu() {
            return mNeedRightMenu;
        }

        public boolean isEnableLeftArea() {
            return mEnableLeftArea;
        }

        public boolean isEnablePageLoading() {
            return mEnablePageLoading;
        }


        public boolean isNeedLogin() {
            return mNeedLogin;
        }

        public TextView getRightBtn() {
            return mRightBtn;
        }

        public String getToolBarColor() {
            return mToolBarColorByUrl;
        }


        public TuyaWebview getWebView() {
            return mWebView;
        }


        public Toolbar getToolBar() {
            return mToolBar;
        }

        public View getCloseIcon() {
            return mCloseIcon;
        }


        /**
         * True only when page-driven titles are enabled and no intent title was given.
         */
        public boolean enableResetTitleByPage() {
            return mEnableResetTitleByPage && TextUtils.isEmpty(mTitleByIntent);
        }


    }

}
