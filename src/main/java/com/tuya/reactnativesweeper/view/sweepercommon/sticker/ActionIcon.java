/*
 * Draws one bitmap icon in either of two ways, and checks touches against the spot where it was
 * last drawn. The corner form pins the icon to the top-left, top-right or bottom-right of a
 * width-by-height area. The point form centres it on x,y and can lay bold centred text over it.
 * Both forms write the shared rect, so isInActionCheck answers for whichever draw ran most
 * recently. An icon must be set before either draw is called.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.facebook.react.uimanager.PixelUtil;

public class ActionIcon {

    public static final int TYPE_LEFTTOP = 0;
    public static final int TYPE_RIGHT_TOP = 1;
    public static final int TYPE_RIGHTBOTTOM = 2;

    private Context context;
    private Bitmap srcIcon;
    private RectF rect;
    private Matrix rotateMatrix;
    private boolean visible = true;//是否可见


    private Paint mTextPaint;
    private float[] pointLocation = new float[2];


    private String text;

    public ActionIcon(Context context) {
        this.context = context;
        rect = new RectF();
        rotateMatrix = new Matrix();
        mTextPaint = new Paint();
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(PixelUtil.toPixelFromSP(12));
    }

    /**
     * Places the icon at a corner of a width-by-height box at its natural bitmap size. This form
     * draws even when visible is false. A type other than the three constants keeps the rect from
     * the previous call.
     */
    public void draw(Canvas canvas, int type, int width, int height) {

        if (type == ActionIcon.TYPE_LEFTTOP) {
            rect.left = 0;
            rect.right = srcIcon.getWidth();
            rect.top = 0;
            rect.bottom = srcIcon.getHeight();
        } else if (type == ActionIcon.TYPE_RIGHTBOTTOM) {
            rect.left = width - srcIcon.getWidth();
            rect.right = width;
            rect.top = height - srcIcon.getHeight();
            rect.bottom = height;
        } else if (type == ActionIcon.TYPE_RIGHT_TOP) {
            rect.left = width - srcIcon.getWidth();
            rect.right = width;
            rect.top = 0;
            rect.bottom = srcIcon.getHeight();
        }

        canvas.drawBitmap(srcIcon, null, rect, null);
    }


    public void draw(Canvas canvas, float x, float y) {
        if (!visible) {
            return;
        }

        pointLocation[0] = x;
        pointLocation[1] = y;

        // Halving uses integer division, so a 41-pixel-wide icon centred at x=100 spans 80 to 120
        // and is drawn 40 pixels wide.
        rect.left = x - srcIcon.getWidth() / 2;
        rect.right = x + srcIcon.getWidth() / 2;
        rect.top = y - srcIcon.getHeight() / 2;
        rect.bottom = y + srcIcon.getHeight() / 2;

        canvas.drawBitmap(srcIcon, null, rect, null);

        if (!TextUtils.isEmpty(text)) {

            Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
            float top = fontMetrics.top;//基线到字体上边框的距离
            float bottom = fontMetrics.bottom;//基线到字体下边框的距离

            // Top is negative (above the baseline) and bottom is positive, so this puts the middle
            // of the glyph box on the rect centre. With top -12 and bottom 3, the baseline lands
            // 4.5 pixels below centre.
            float baseLineY = rect.centerY() - top / 2 - bottom / 2;//基线中间点的y轴计算公式
            canvas.drawText(text, rect.centerX(), baseLineY, mTextPaint);
        }

    }

    public Bitmap getSrcIcon() {
        return srcIcon;
    }

    /**
     * Uses only the first pointer and the rect from the last draw, with the edges counted as
     * inside. Before any draw the rect is all zeros.
     */
    public boolean isInActionCheck(MotionEvent event) {
        float leftX = rect.left;
        float rightX = rect.right;
        float top = rect.top;
        float bottom = rect.bottom;

        float currentX = event.getX(0);
        float currentY = event.getY(0);

        if (currentX >= leftX && currentX <= rightX && currentY >= top && currentY <= bottom) {
            return true;
        } else {
            return false;
        }

    }

    public boolean isVisible() {
        return visible;
    }

    public void setMatrix(Matrix matrix) {
        rotateMatrix.set(matrix);
    }


    /**
     * Decodes the resource with the stored context; either this setter or the Bitmap one must run
     * before any draw.
     */
    public void setSrcIcon(int resId) {
        srcIcon = BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public void setSrcIcon(Bitmap srcIcon) {
        this.srcIcon = srcIcon;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
