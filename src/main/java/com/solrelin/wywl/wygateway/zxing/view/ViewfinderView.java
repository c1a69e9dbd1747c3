/*
 * Paints a dimmed mask around a square scan window over the camera preview and animates a scan
 * line inside it. Each onDraw works out the window again from the view's current size. It then
 * paints four mask strips, eight corner bars and the line, moves the line down, and asks for the
 * window's area to be redrawn 20 ms later. This keeps the animation running for as long as the
 * view is drawn.
 */
package com.solrelin.wywl.wygateway.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Drawn over the camera preview: the screen is dimmed except for a square scan window in the
 * middle, which has corner marks and a scan line sliding down it.
 */
public final class ViewfinderView extends View {
    private static final long FRAME_MS = 20;
    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_COLOR = 0xFF3F8CFF;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    /**
     * Converts dp to pixels for the window's upward shift, the corner sizes, the line's thickness
     * and its step.
     */
    private final float density;
    private int lineOffset;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Starts drawing the scan window afresh, with the scan line at the top.
     */
    public void drawViewfinder() {
        lineOffset = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Before layout the view has no size, so there is no window to draw and no next frame is
        // scheduled.
        if (width == 0 || height == 0) {
            return;
        }
        // A centred square of five eighths of the short side, a little above the middle.
        int side = Math.min(width, height) * 5 / 8;
        int left = (width - side) / 2;
        // For example, a 1080x1920 view at density 3 gives side 675, left 202 and top 622 - 120 =
        // 502, so the window spans (202, 502) to (877, 1177).
        int top = (height - side) / 2 - (int) (40 * density);
        // Clamping the top at 0 keeps a short view's window on screen; the bottom moves down by
        // the same amount.
        frame.set(left, Math.max(0, top), left + side, Math.max(0, top) + side);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK_COLOR);
        // The four strips meet the window's edges without overlapping each other, so no part of
        // the mask is darkened twice.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setColor(FRAME_COLOR);
        int corner = (int) (20 * density);
        int thick = (int) (4 * density);
        // Each corner is two bars: one corner long and thick high, and one thick wide and corner
        // long.
        canvas.drawRect(frame.left, frame.top, frame.left + corner, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + corner, paint);
        canvas.drawRect(frame.right - corner, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + corner, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + corner, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - corner, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - corner, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - corner, frame.right, frame.bottom, paint);

        int lineY = frame.top + thick + lineOffset;
        canvas.drawRect(frame.left + thick, lineY, frame.right - thick, lineY + Math.max(1, (int) (2 * density)), paint);
        // The step is at least one pixel, so the line still moves when the density is below one
        // third; at density 3 it moves 9 px per frame.
        lineOffset += (int) Math.max(1, 3 * density);
        // Once the line reaches the window's inner bottom edge it starts again at the top.
        if (frame.top + thick + lineOffset >= frame.bottom - thick) {
            lineOffset = 0;
        }
        // Only the window's rectangle is invalidated for the next frame.
        postInvalidateDelayed(FRAME_MS, frame.left, frame.top, frame.right, frame.bottom);
    }
}
