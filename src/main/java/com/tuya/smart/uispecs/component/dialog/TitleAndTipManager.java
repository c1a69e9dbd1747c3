/*
 * Builds a dialog title section with a title, an optional tip and an optional divider line. The
 * shorter constructors default the tip to left alignment and no divider. initView fills the views
 * once. It then styles the title by the bold flag: 16sp, the title color and fake bold text, or
 * 14sp, the secondary title color and normal weight.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.edittext.AlignTextVIew;

/**
 * 带说明的标题
 *
 */
public class TitleAndTipManager extends ITitleManager {
    private TextView mTvTitle, mTvTip;
    private String title, tip;
    private boolean bold, isOnLeft = true, hasLine = false;
    private View mViewLine;

    public TitleAndTipManager(Context context, String title, String tip, boolean bold) {
        this(context, title, tip, bold, true);

    }

    public TitleAndTipManager(Context context, String title, String tip, boolean bold, boolean isOnLeft) {
        this(context, title, tip, bold, isOnLeft, false);

    }

    public TitleAndTipManager(Context context, String title, String tip, boolean bold, boolean isOnLeft, boolean isHasLine) {
        super(context, R.layout.uipsecs_layout_family_dialog_title_and_tip);
        this.title = title;
        this.tip = tip;
        this.bold = bold;
        this.isOnLeft = isOnLeft;
        this.hasLine = isHasLine;
        initView();

    }

    private void initView() {
        mTvTitle = (TextView) mContentView.findViewById(R.id.tv_title);
        mTvTip = (TextView) mContentView.findViewById(R.id.tv_tip);
        mViewLine = mContentView.findViewById(R.id.view_line);
        // The divider is only ever shown here, never hidden, so without hasLine it keeps the
        // layout's visibility.
        if (hasLine){
            mViewLine.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(tip)) {
            // Alignment is applied only when the layout supplies an AlignTextVIew; a plain
            // TextView ignores isOnLeft.
            if (mTvTip instanceof AlignTextVIew) {
                ((AlignTextVIew) mTvTip).setIsOnLeft(isOnLeft);
            }
            mTvTip.setText(tip);
        }

        TextPaint tp = mTvTitle.getPaint();
        if (bold) {
            mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // Needs the context still held by the weak reference; this runs during construction,
            // before onDestroy can have cleared it.
            mTvTitle.setTextColor(activityWeakReference.get().getResources().getColor(R.color.uispecs_text_color_title));
            tp.setFakeBoldText(true);
        } else {
            mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mTvTitle.setTextColor(activityWeakReference.get().getResources().getColor(R.color.uispecs_text_color_title_second));
            tp.setFakeBoldText(false);

        }
    }
}
