/*
 * Draws the menus as pie sectors around a core circle and turns touches into sector or core
 * actions. The touch handler stores the touched part in pressed, onDraw paints that part in its
 * pressed colour, and a delayed Runnable reads pressed when the long-press time runs out. onDraw
 * and hit use the same start angle and sweep, so the drawn sector and the touched index agree.
 */
package com.solrelin.wywl.wygateway.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Round direction pad: the added menus share the ring as equal sectors, the first at the bottom
 * and the next ones clockwise (down, left, up, right for four), each with its icon turned to
 * point outwards. Holding a sector calls its onLongClickListener after the long-press time;
 * lifting the finger calls its onStopListener. The core button in the middle is a plain tap.
 */
public class RoundMenuView extends View {

    public interface OnStopListener {
        void onStop(View view);
    }

    public static class RoundMenu {
        public int selectSolidColor = 0xFFD9DBDA;
        public int strokeColor = Color.WHITE;
        public Bitmap icon;
        public OnStopListener onStopListener;
        public View.OnLongClickListener onLongClickListener;
    }

    private static final int NORMAL_SOLID_COLOR = 0xFFF0F1F2;
    private final List<RoundMenu> menus = new ArrayList<>();
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF rect = new RectF();
    /**
     * This main-looper handler posts and cancels the pending long press.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int coreMenuColor = Color.WHITE;
    private int coreMenuStrokeColor = Color.LTGRAY;
    private int coreMenuSelectColor = Color.LTGRAY;
    private int coreMenuStrokeSize;
    private double coreMenuRoundRadiusRate = 0.4;
    private Bitmap coreBitmap;
    private View.OnClickListener coreClickListener;
    /**
     * Index of the pressed sector, -2 for the core, -1 for none.
     */
    private int pressed = -1;
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            // pressed is checked against the list when the delay ends, not when the Runnable was
            // posted.
            if (pressed >= 0 && pressed < menus.size() && menus.get(pressed).onLongClickListener != null) {
                menus.get(pressed).onLongClickListener.onLongClick(RoundMenuView.this);
            }
        }
    };

    public RoundMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void addRoundMenu(RoundMenu roundMenu) {
        if (roundMenu != null) {
            menus.add(roundMenu);
            invalidate();
        }
    }

    /**
     * Sets the core button: fill, outline and pressed colours, the outline drawn when
     * coreMenuStrokeSize is above 0, radius as a share of the whole pad, its icon and its tap
     * listener (icon and listener may be null).
     */
    public void setCoreMenu(int coreMenuColor, int coreMenuStrokeColor, int coreMenuSelectColor, int coreMenuStrokeSize,
                            double coreMenuRoundRadiusRate, Bitmap coreBitmap, View.OnClickListener onClickListener) {
        this.coreMenuColor = coreMenuColor;
        this.coreMenuStrokeColor = coreMenuStrokeColor;
        this.coreMenuSelectColor = coreMenuSelectColor;
        this.coreMenuStrokeSize = coreMenuStrokeSize;
        this.coreMenuRoundRadiusRate = coreMenuRoundRadiusRate;
        this.coreBitmap = coreBitmap;
        this.coreClickListener = onClickListener;
        invalidate();
    }

    private float outerRadius() {
        // The stroke width is taken off so the outer outline stays inside the view. Example with a
        // 200 px view at density 2: the stroke is 4 px, the outer radius 96 and the core radius
        // 38.4 at rate 0.4.
        return Math.min(getWidth(), getHeight()) / 2f - strokePaint.getStrokeWidth();
    }

    private float coreRadius() {
        return (float) (outerRadius() * coreMenuRoundRadiusRate);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = outerRadius();
        if (radius <= 0) {
            return;
        }
        rect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        int count = menus.size();
        // With no menus the loop draws nothing and only the core shows.
        float sweep = count == 0 ? 360f : 360f / count;
        for (int i = 0; i < count; i++) {
            RoundMenu menu = menus.get(i);
            // Arc angles run clockwise from the right, so 90 degrees is the bottom; with four
            // menus the centres are 90, 180, 270 and 360, each sector spanning 45 degrees on
            // either side.
            float center = 90f + i * sweep;
            fillPaint.setColor(pressed == i ? menu.selectSolidColor : NORMAL_SOLID_COLOR);
            canvas.drawArc(rect, center - sweep / 2, sweep, true, fillPaint);
            strokePaint.setColor(menu.strokeColor);
            canvas.drawArc(rect, center - sweep / 2, sweep, true, strokePaint);
            if (menu.icon != null) {
                // The icon sits halfway between the core edge and the outer edge, in a box 45% of
                // the ring width, rotated by the sector's centre angle.
                float distance = (radius + coreRadius()) / 2f;
                double angle = Math.toRadians(center);
                drawIcon(canvas, menu.icon, (float) (cx + Math.cos(angle) * distance), (float) (cy + Math.sin(angle) * distance),
                        (radius - coreRadius()) * 0.45f, center);
                // drawIcon reuses rect, so rect is set back to the pad bounds before the next
                // sector's arcs.
                rect.set(cx - radius, cy - radius, cx + radius, cy + radius);
            }
        }
        float core = coreRadius();
        if (core > 0) {
            fillPaint.setColor(pressed == -2 ? coreMenuSelectColor : coreMenuColor);
            canvas.drawCircle(cx, cy, core, fillPaint);
            // The outline uses the shared stroke width; coreMenuStrokeSize only decides whether it
            // is drawn.
            if (coreMenuStrokeSize > 0) {
                strokePaint.setColor(coreMenuStrokeColor);
                canvas.drawCircle(cx, cy, core, strokePaint);
            }
            if (coreBitmap != null) {
                drawIcon(canvas, coreBitmap, cx, cy, core, 0f);
            }
        }
    }

    private void drawIcon(Canvas canvas, Bitmap icon, float x, float y, float box, float degrees) {
        // The icon is scaled to fit a square of side box while keeping its aspect ratio, then
        // rotated about its own centre.
        float scale = Math.min(box / icon.getWidth(), box / icon.getHeight());
        float w = icon.getWidth() * scale;
        float h = icon.getHeight() * scale;
        canvas.save();
        canvas.rotate(degrees, x, y);
        rect.set(x - w / 2, y - h / 2, x + w / 2, y + h / 2);
        canvas.drawBitmap(icon, null, rect, bitmapPaint);
        canvas.restore();
    }

    /**
     * Sector index at a point, -2 for the core, -1 outside the pad.
     */
    private int hit(float x, float y) {
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        double distance = Math.sqrt(dx * dx + dy * dy);
        if (distance <= coreRadius()) {
            return -2;
        }
        if (distance > outerRadius() || menus.isEmpty()) {
            return -1;
        }
        float sweep = 360f / menus.size();
        // atan2 gives degrees clockwise from the right. Subtracting 90 puts 0 at the bottom,
        // adding half a sweep centres sector 0 on it, and adding 720 keeps the value positive
        // before the modulo. Example with four menus and a touch straight left: 180 - 90 + 45 +
        // 720 = 855, mod 360 is 135, and 135 / 90 gives sector 1.
        double angle = (Math.toDegrees(Math.atan2(dy, dx)) - 90 + sweep / 2 + 720) % 360;
        return (int) (angle / sweep);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = hit(event.getX(), event.getY());
                // Returning false on a DOWN outside the pad leaves the rest of the gesture to
                // other views.
                if (pressed == -1) {
                    return false;
                }
                if (pressed >= 0) {
                    // Only sectors get a long press; the core acts on release.
                    handler.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The long press is cancelled first, so a release before the timeout never fires
                // it.
                handler.removeCallbacks(longPress);
                int released = pressed;
                pressed = -1;
                invalidate();
                if (released >= 0 && released < menus.size()) {
                    // A sector's onStop runs on UP and on CANCEL alike, whether or not its long
                    // press fired.
                    if (menus.get(released).onStopListener != null) {
                        menus.get(released).onStopListener.onStop(this);
                    }
                } else if (released == -2 && event.getActionMasked() == MotionEvent.ACTION_UP
                        && hit(event.getX(), event.getY()) == -2 && coreClickListener != null) {
                    // The core click needs a real UP with the finger still on the core, so sliding
                    // off before lifting skips it.
                    coreClickListener.onClick(this);
                }
                return true;
            default:
                // Moves are consumed but leave pressed unchanged, so the part hit on DOWN is the
                // one released.
                return true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops any pending long press so it cannot run after the view has left the window.
        handler.removeCallbacks(longPress);
        super.onDetachedFromWindow();
    }
}
