/*
 * Mutable route description: target, context, extras bundle, request code and optional origin URL,
 * filled by chained setters and read by the scheme service.
 */
package com.tuya.smart.api.router;

import android.content.Context;
import android.os.Bundle;

public class UrlBuilder {

    public String target;

    public Context context;

    public Bundle params;

    /**
     * Defaults to -1 in the first three constructors.
     */
    public int requestCode;

    public String originUrl;


    public UrlBuilder(Context context, String target) {
        this.params = new Bundle();
        this.requestCode = -1;

        this.context = context;
        this.target = target;
    }

    /**
     * Like the two-argument form, with originUrl also recorded.
     */
    public UrlBuilder(Context context, String url, String originUrl) {
        this.params = new Bundle();
        this.requestCode = -1;

        this.context = context;
        this.target = url;
        this.originUrl = originUrl;
    }

    public UrlBuilder(Context context, String uri, String originUrl, int requestCode, Bundle params) {
        this.params = new Bundle();
        this.requestCode = -1;

        this.context = context;
        this.target = uri;
        this.originUrl = originUrl;
        // The defaults set above are overwritten: requestCode and params take the caller's values,
        // and the caller's Bundle is stored as-is rather than copied.
        this.requestCode = requestCode;
        this.params = params;
    }

    public UrlBuilder(UrlBuilder builder) {
        this.target = builder.target;
        // new Bundle(...) copies the mappings, so later puts on this builder leave the source
        // builder's bundle unchanged.
        this.params = new Bundle(builder.params);
        this.context = builder.context;
        this.requestCode = builder.requestCode;
        this.originUrl = builder.originUrl;
    }

    public UrlBuilder putExtras(Bundle bundle) {
        // A null bundle is ignored, so callers may pass optional extras directly.
        if (bundle != null) {
            this.params.putAll(bundle);
        }
        return this;
    }

    public UrlBuilder putString(String key, String value) {
        this.params.putString(key, value);
        return this;
    }

    public UrlBuilder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }
}
