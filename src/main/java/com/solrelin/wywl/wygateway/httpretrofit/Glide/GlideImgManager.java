/*
 * Wraps Glide so that each public load method first passes canLoad, then builds a request on the
 * given context and puts the result into the view. The methods differ only in their request
 * options: a plain load, a placeholder, a circle crop, a center crop with rounded corners, or GIF
 * decoding from a URL or a resource id.
 */
package com.solrelin.wywl.wygateway.httpretrofit.Glide;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading through Glide. A load for an activity that is finishing or destroyed is skipped,
 * since Glide refuses those. The int argument of the four-argument forms is shown while loading
 * and when the load fails.
 */
public class GlideImgManager {

    /**
     * Corner radius of loadRoundImage, in dp.
     */
    private static final int ROUND_RADIUS_DP = 8;

    public static void loadImage(Context context, String url, ImageView imageView) {
        // An early return keeps Glide.with from being called with a null context or a dead
        // activity; the load is dropped silently and the view keeps whatever it showed before.
        if (!canLoad(context, imageView)) return;
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int placeholderResId) {
        if (!canLoad(context, imageView)) return;
        // The same resource id serves as both placeholder and error image, so a failed load looks
        // like one still in progress.
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholderResId).error(placeholderResId))
                .into(imageView);
    }

    /**
     * 圆形图片，例如头像
     */
    public static void loadCircleImage(Context context, String url, ImageView imageView, int placeholderResId) {
        if (!canLoad(context, imageView)) return;
        Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholderResId).error(placeholderResId))
                .into(imageView);
    }

    /**
     * 圆角图片
     */
    public static void loadRoundImage(Context context, String url, ImageView imageView) {
        if (!canLoad(context, imageView)) return;
        // Converts dp to pixels, rounding to the nearest: at density 2.75, 8 × 2.75 + 0.5 = 22.5,
        // cast to 22 px; at density 3, 24.5 becomes 24.
        int radius = (int) (ROUND_RADIUS_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        // CenterCrop runs before RoundedCorners, so the corners are cut on the image already
        // cropped to the view.
        Glide.with(context).load(url)
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(radius)))
                .into(imageView);
    }

    /**
     * 加载网络 gif
     */
    public static void loadGifImage(Context context, String url, ImageView imageView) {
        if (!canLoad(context, imageView)) return;
        // asGif forces GIF decoding, so a URL that is not a GIF fails the load, and no error image
        // is set here.
        Glide.with(context).asGif().load(url).into(imageView);
    }

    /**
     * 加载本地 gif 资源
     */
    public static void loadGifImage(Context context, int resId, ImageView imageView) {
        if (!canLoad(context, imageView)) return;
        Glide.with(context).asGif().load(resId).into(imageView);
    }

    private static boolean canLoad(Context context, ImageView imageView) {
        if (context == null || imageView == null) return false;
        // Only activities get a lifecycle check; any other non-null context passes.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) return false;
            // isDestroyed exists only from API 17, so older versions rely on isFinishing alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                return false;
            }
        }
        return true;
    }
}
