/*
 * Builds the load-failure page in code as a centred column holding a message and a reload text.
 * The ids give outside code a way to find both views without a layout file.
 */
package com.tuya.smart.jsbridge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.jsbridge.R;

/**
 * The page shown when a web page cannot load: a message and a reload button
 * (R.id.error_content_ly holds both, R.id.reload_tv is the button).
 */
public class WebErrorView extends FrameLayout {

    public WebErrorView(Context context) {
        this(context, null);
    }

    public WebErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        // The id is the only way for other code to reach this column, for example to hide it,
        // because it is created here and not inflated.
        content.setId(R.id.error_content_ly);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        TextView message = new TextView(context);
        message.setText("页面加载失败");
        content.addView(message);
        TextView reload = new TextView(context);
        // No click listener is set here. Whatever should happen on reload is attached by code that
        // finds this view through R.id.reload_tv.
        reload.setId(R.id.reload_tv);
        reload.setText("重新加载");
        content.addView(reload);
        // The column fills the frame and centres its children, so the message and reload text sit
        // in the middle of the page.
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }
}
