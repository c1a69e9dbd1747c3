package com.solrelin.wywl.wygateway.view.colorpickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * A saved-colour swatch: a round disc of its colour, ringed while checked. Being a RadioButton it
 * can sit in a RadioGroup, and checking it reports through OnCheckedChangeListener.
 */
public class SaveColorView extends RadioButton {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float ringWidth;
    private int color = Color.WHITE;

    public SaveColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringWidth = 2 * context.getResources().getDisplayMetrics().density;
        setButtonDrawable(null);
        setBackground(null);
        setText("");
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidth);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - ringWidth;
        if (radius <= 0) {
            return;
        }
        fillPaint.setColor(color);
        canvas.drawCircle(cx, cy, radius - ringWidth * 1.5f, fillPaint);
        // A light outline keeps a white swatch visible on a white page; checked swatches get a
        // dark ring.
        ringPaint.setColor(isChecked() ? Color.DKGRAY : Color.LTGRAY);
        canvas.drawCircle(cx, cy, radius, ringPaint);
    }
}
