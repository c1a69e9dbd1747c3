/*
 * Builds three state views in code, with no layout files, and registers them on a new
 * VaryViewHelper that wraps the caller's data view. Each state view is a vertical column with
 * centred content. The two private helpers give every column and label the same look, so the empty
 * text and the error text match.
 */
package com.solrelin.wywl.wygateway.varyview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Builds a VaryViewHelper with the app's default state views: an empty view (image, hidden until
 * setUpImage, over "暂无数据"), an error view ("加载失败，点击重试", tapping it calls the given
 * listener) and a centred progress loading view.
 */
public class VaryViewHelperUtils {

    public static VaryViewHelper getDefaultViewHelper(Context context, View dataView, View.OnClickListener retryListener) {
        VaryViewHelper helper = new VaryViewHelper(dataView);

        LinearLayout emptyView = column(context);
        ImageView emptyImage = new ImageView(context);
        // Passing emptyText and emptyImage to the helper along with their column gives it direct
        // references to both views, so it needs no view lookups later.
        emptyImage.setVisibility(View.GONE);
        emptyView.addView(emptyImage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView emptyText = text(context, "暂无数据");
        emptyView.addView(emptyText);
        helper.setDefaultEmptyView(emptyView, emptyText, emptyImage);

        LinearLayout errorView = column(context);
        errorView.addView(text(context, "加载失败，点击重试"));
        // With a null listener the error column is left non-clickable, so tapping it does nothing.
        if (retryListener != null) {
            errorView.setClickable(true);
            errorView.setOnClickListener(retryListener);
        }
        helper.setDefaultErrorView(errorView);

        LinearLayout loadingView = column(context);
        loadingView.addView(new ProgressBar(context));
        helper.setDefaultLoadingView(loadingView);
        return helper;
    }

    private static LinearLayout column(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        return layout;
    }

    private static TextView text(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.GRAY);
        // The size is in sp, so it follows the user's font-scale setting.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setGravity(Gravity.CENTER);
        // Converts 12 dp to pixels; for example, density 2.0 gives 24 px and density 1.5 gives 18
        // px, and the cast drops any fraction.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }
}
