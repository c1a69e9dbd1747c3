/*
 * Decides how the web container handles URLs: whether a navigation is taken over natively, whether
 * a request's host is on the white list, and which URL to record as the old one. Whitelisted https
 * pages are reloaded with an extra random query parameter whose key and value are made once per
 * component and kept in mRandomKey. updateOldUrl later recognises that marker and skips recording
 * such URLs. Both paths must therefore use the same key pair, which touchRandomKey guarantees by
 * creating it only once.
 */
package com.tuya.smart.jsbridge.core;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.jsbridge.R;
import com.tuya.smart.jsbridge.base.component.INativeComponent;
import com.tuya.smart.jsbridge.runtime.HybridContext;
import com.tuya.smart.jsbridge.utils.Constants;
import com.tuya.smart.utils.ToastUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

public class UrlComponent implements INativeComponent<HybridContext> {
    /**
     * Created lazily by touchRandomKey, then reused for the life of this component.
     */
    private RandomKeyValue mRandomKey;

    @Override
    public int getId() {
        return R.id.url_component;
    }


    @Override
    public Object doAction(HybridContext hybridContext, int id, Object o) {
        // The two query actions return a Boolean; the update action and unknown ids return null.
        if (id == R.id.url_is_override_url_action) {
            return shouldOverriderUrl(hybridContext, (String) o);
        } else if (id == R.id.url_is_intercept_url_action) {
            return shouldInterceptRequest((String) o);
        } else if (id == R.id.url_update_old_url_action) {
            updateOldUrl(hybridContext, (String) o);
        }
        return null;
    }

    private void updateOldUrl(HybridContext hybridContext, String newUrl) {
        if (hybridContext != null) {
            touchRandomKey();
            // Non-http URLs are always recorded. An http(s) URL is skipped only when it carries
            // the marker parameter with this component's exact value.
            boolean isChange = true;
            if (newUrl.startsWith("http")) {
                Uri uri = Uri.parse(newUrl);
                if (mRandomKey.value.equals(uri.getQueryParameter(mRandomKey.key))) {
                    isChange = false;
                }
            }
            if (isChange) {
                hybridContext.getContainerInstance().setOldUrl(newUrl);
            }

        }
    }

    private boolean shouldOverriderUrl(HybridContext hybridContext, String url) {
        if (hybridContext == null) {
            return false;
        }
        // The checks run in a fixed order, and the first match decides. A weixin or alipay link is
        // always reported as handled, with a toast if no app can open it.
        if (url.startsWith("weixin")) {//微信
            try {
                hybridContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                ToastUtil.shortToast(hybridContext, hybridContext.getString(R.string.tuyaHybrid_download_latest_wechat));
            }
            return true;
        }
        if (url.startsWith("alipay")) {//阿里支付
            try {
                hybridContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                ToastUtil.shortToast(hybridContext, hybridContext.getString(R.string.tuyaHybrid_alipay_app_no_find_download));
            }

            return true;
        }
        if (url.toLowerCase().startsWith(UrlRouter.getScheme().toLowerCase())) {
            boolean interceptor = hybridContext.getContainerInstance().routeExecute(url);
            if (interceptor) {
                return true;
            }
            UrlRouter.execute(hybridContext, url.replaceFirst("^(?i)tuyasmart", UrlRouter.getScheme()));
            return true;
        }
        if (url.startsWith("tel")) {
            String phoneNumber = url.replace("//", "");
            hybridContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(phoneNumber)));
            return true;
        }
        // Any other non-http scheme is opened only if some activity resolves the intent. The
        // return value reports whether it was handled.
        if (!url.startsWith("http")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                boolean flag = intent.resolveActivity(hybridContext.getPackageManager()) != null;
                if (flag) {
                    hybridContext.startActivity(intent);
                }
                return flag;
            } catch (Exception e) {
                return false;
            }
        }

        return maybeInterceptHead(hybridContext, url);
    }

    private boolean shouldInterceptRequest(String url) {
        try {
            URL compatUrl = new URL(url);
            // True only when the host is on the white list; a URL that cannot be parsed counts as
            // not intercepted.
            boolean isIntercept = Constants.containsWhiteList(compatUrl.getHost());
            if (!isIntercept) {
                return false;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private void touchRandomKey() {

        if (mRandomKey == null) {
            mRandomKey = new RandomKeyValue();
            Random random = new Random();

            // Key and value are each the absolute value of a random int followed by one character
            // from a fixed 18-character string. nextInt() % 18 lies in -17..17, so its absolute
            // value is always a valid index.
            StringBuffer sb = new StringBuffer().append(Math.abs(random.nextInt()));
            sb.append("271828182845904523".charAt(Math.abs(random.nextInt() % 18)));
            mRandomKey.key = sb.toString();
            sb = new StringBuffer().append(Math.abs(random.nextInt()));
            sb.append("271828182845904523".charAt(Math.abs(random.nextInt() % 18)));
            mRandomKey.value = sb.toString();
        }
    }

    private boolean maybeInterceptHead(HybridContext hybridContext, String url) {
        // Only https URLs on whitelisted hosts are taken over here. Plain http and other hosts
        // return false.
        if (url.startsWith("https")) {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            boolean interceptor = Constants.containsWhiteList(host);
            if (interceptor) {
                touchRandomKey();

                String randomKey = mRandomKey.key;
                String value = mRandomKey.value;
                String key = uri.getQueryParameter(randomKey);
                if (TextUtils.isEmpty(key)) {
                    uri = uri.buildUpon().appendQueryParameter(randomKey, value).build();
                }

                hybridContext.getComponentManager()
                        .doAction(R.id.webview_component,
                                R.id.webview_load_url_action,
                                uri.toString());
                // Returning true reports the navigation as handled here, since the URL has already
                // been sent to the web view component.
                return true;
            }
        }
        return false;
    }

    public static class RandomKeyValue {
        String key;
        String value;

        @Override
        public String toString() {
            return "key:" + key + " value:" + value;
        }
    }
}
