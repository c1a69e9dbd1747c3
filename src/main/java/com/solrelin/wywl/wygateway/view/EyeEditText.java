/*
 * Keeps the field masked by default and toggles masking on a tap in its right padding, where
 * onDraw paints an eye. The flag showing links the two: the touch handler flips it and swaps the
 * transformation, and the draw pass uses it to pick the open or the struck-through eye.
 */
package com.solrelin.wywl.wygateway.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * Password field with an eye at its right end: tapping the eye shows the password in clear text,
 * tapping again hides it. The eye is drawn open while the text is shown and struck through while
 * it is hidden.
 */
public class EyeEditText extends EditText {
    private final Paint eyePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int eyeWidth;
    private boolean showing;

    public EyeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // The eye strip is 32 dp wide, so at density 2 it is 64 px, and that is added to the right
        // padding below so the text stops before the strip.
        eyeWidth = (int) (32 * density);
        eyePaint.setStyle(Paint.Style.STROKE);
        eyePaint.setStrokeWidth(1.5f * density);
        eyePaint.setColor(0xFF969899);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setTransformationMethod(PasswordTransformationMethod.getInstance());
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() + eyeWidth, getPaddingBottom());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area is the whole right padding, the original padding included, and only the UP
        // of a gesture toggles.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && event.getX() >= getWidth() - getPaddingRight()) {
            showing = !showing;
            // The cursor end is read before the swap and set back after it, so toggling leaves the
            // cursor where it was.
            int selection = getSelectionEnd();
            setTransformationMethod(showing ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
            if (selection >= 0) {
                setSelection(selection);
            }
            invalidate();
            // The UP is consumed here and never passed on to EditText.
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The scroll offsets keep the eye fixed while the text scrolls. Example with width 300,
        // right padding 74 and a 64 px strip: cx = 300 - 74 + 32 = 258, the middle of the strip,
        // leaving the original 10 px to its right.
        float cx = getScrollX() + getWidth() - getPaddingRight() + eyeWidth / 2f;
        float cy = getScrollY() + getHeight() / 2f;
        float half = eyeWidth * 0.3f;
        canvas.drawOval(cx - half, cy - half * 0.55f, cx + half, cy + half * 0.55f, eyePaint);
        canvas.drawCircle(cx, cy, half * 0.25f, eyePaint);
        if (!showing) {
            canvas.drawLine(cx - half, cy + half * 0.7f, cx + half, cy - half * 0.7f, eyePaint);
        }
    }
}
