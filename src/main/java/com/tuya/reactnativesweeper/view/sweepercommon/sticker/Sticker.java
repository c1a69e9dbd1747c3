/*
 * Models one polygon area, normally four corners in the order top-left, top-right, bottom-right,
 * bottom-left, and draws it as a filled shape with a dashed outline and its name wrapped and
 * centred inside. setPointList builds the closed path from a point list. When the corners show the
 * shape is turned, setPointList also derives the angle and stores a rotation about the centre in
 * mMatrix. updatePointList, both updatePoints methods and postTranslate rebuild the path but do
 * not recompute that angle. Colours and text are held in the paints and fields and read at draw
 * time, and the touch helpers measure pointer distances and midpoints for callers.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.sticker;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;

import com.facebook.react.uimanager.PixelUtil;
import com.tuya.reactnativesweeper.util.CollectionUtils;
import com.tuya.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.List;

/**
 * 子贴纸
 */
public class Sticker {

    private final String TAG = "Sticker";

    /**
     * Extra pixels added to each line by getAllTextHeight; drawAreaName spaces its lines without
     * it.
     */
    private static int TEXT_HEIGHT_SPACE = 10;//每行文字之间的高度间距
    /**
     * 顶点数列表
     */
    private List<PointF> mPointList;
    /**
     * 区域路径
     */
    private Path mPath;
    /**
     * 名称垂直方向路径
     */
    private Path mNamePath;
    /**
     * 区域名称
     */
    private String content;
    /**
     * Starts as identity. setPointList turns it into a rotation when the shape is rotated, and
     * getCenterPoint maps corners through it.
     */
    private Matrix mMatrix = new Matrix();
    /**
     * 边框画笔
     */
    private Paint mBorderPaint;
    /**
     * 内容填充画笔
     */
    private Paint mBgPaint;
    /**
     * 内容文字画笔
     */
    private Paint mContentPaint;

    /**
     * The border is a 1dp white dashed stroke, 10 on and 5 off. The fill and text colours stay at
     * the Paint default until the setters run.
     */
    Sticker() {
        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStrokeWidth(PixelUtil.toPixelFromDIP(1));
        mBorderPaint.setPathEffect(new DashPathEffect(new float[]{10, 5, 10, 5}, 0));

        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setStyle(Paint.Style.FILL);

        mContentPaint = new Paint();
        mContentPaint.setAntiAlias(true);
        mContentPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Signed degrees that carry the unrotated top-left onto the actual top-left around the centre,
     * as calRotateAngle returns them.
     */
    private float originAngle;///矩形第一次初始化的时候的角度
    //获取水平宽度分割成的字符串数组
    private String[] autoSplit(String content, Paint p, float width) {
        if (TextUtils.isEmpty(content)) { return null; }
        int length = content.length();
        float textWidth = p.measureText(content);
        if (textWidth <= width) {
            return new String[]{content};
        }

        int start = 0, end = 1, i = 0;
        float margin = 80;
        String str_a = "" + content.charAt(0);
        float tempWidth = p.measureText(str_a);
        int n = (int) Math.ceil(textWidth / (width - margin > tempWidth ? (width - margin) : tempWidth));//向上取整
        if (n <= 0) {
            return null;
        }
        String[] lines = new String[n];
        while (start < length) {
            if (p.measureText(content, start, end) + margin > width) {
                lines[i] = (String) content.subSequence(start, end);
                start = end;

                i++;
            }
            if (end == length && start < length) {
                lines[i] = (String) content.subSequence(start, end);
                break;
            }
            end += 1;
        }
        return lines;
    }

    //对数组进行空内容等过滤
    private String[] clearDuplicateContent(String[] content) {
        List<String> contentArray = new ArrayList<>();
        if (content != null) {
            for (String str : content) {
                if (!TextUtils.isEmpty(str)) {
                    contentArray.add(str);
                }
            }
        }
        return contentArray.toArray(new String[contentArray.size()]);
    }

    private void drawAreaName(Canvas canvas) {
        /**
         * 获得文字的高度，方便确定换行的高度
         */
        Paint.FontMetrics fontMetrics = mContentPaint.getFontMetrics();
        // Line spacing is the full font box height, bottom minus top.
        float singleLineTextHeight = fontMetrics.bottom - fontMetrics.top;

        RectF bound = getBound();
        float $width = bound.right - bound.left;

        //当前文字区域的每一行的文字（按照宽度允许进行换行）
        String[] contentArrays = clearDuplicateContent(newAutoSplit(content, mContentPaint, $width));

        if (contentArrays == null) {
            return;
        }

        /**
         * 计算每一行文字绘制的起点Y坐标，保证垂直居中
         */
        float startY = (contentArrays.length / 2f - 1) * singleLineTextHeight;

        /**
         * 具体绘制
         */
        for (String lineText : contentArrays) {
            if (TextUtils.isEmpty(lineText)) {
                continue;
            }
            canvas.drawText(lineText, bound.centerX(), bound.centerY() - startY, mContentPaint);

            startY -= singleLineTextHeight;
        }

    }

    /**
     * 行高
     */
    int getAllTextHeight(String[] contentArrays) {
        // Line count times (first line's glyph height + TEXT_HEIGHT_SPACE). Two lines with
        // 14-pixel glyphs give 2 × 24 = 48.
        if (contentArrays == null || contentArrays.length == 0) {
            return 0;
        }
        int singleLineTextHeight = getSingleLineTextHeight(contentArrays[0], mContentPaint);
        return contentArrays.length * (singleLineTextHeight + TEXT_HEIGHT_SPACE);
    }

    int getSingleLineTextHeight(String s, Paint p) {
        Rect r = new Rect();
        // Measures only the tight bounds of the first character, so s must not be empty, and the
        // result depends on that one glyph's shape.
        p.getTextBounds(s, 0, 1, r);
        return r.bottom - r.top;
    }

    //区域高度
    int getAreaHeight() {
        PointF leftTopPoint = getLeftTopPoint();
        PointF leftBottomPoint = getLeftBottomPoint();

        // Vertical gap between the top-left and bottom-left corners, truncated to int. For a
        // rotated shape this is a projection, not the side length.
        return (int) Math.abs(leftTopPoint.y - leftBottomPoint.y);
    }

    int getAreaWidth() {
        PointF leftTopPoint = getLeftTopPoint();
        PointF rightTopPoint = getRightTopPoint();

        return (int) Math.abs(leftTopPoint.x - rightTopPoint.x);
    }

    //自动将字符串进行分割
    private String[] newAutoSplit(String content, Paint p, float width) {
        if (TextUtils.isEmpty(content)) { return null; }
        int length = content.length();
        float textWidth = p.measureText(content);
        int start = 0, end = 1, i = 0;
        // The width argument plays no part in the cuts; a line is cut once it grows past this
        // 120dp.
        float margin = PixelUtil.toPixelFromDIP(120);
        // Slot count comes from the total width; for example, 300 pixels against a 240-pixel limit
        // gives 2. Slots that are not filled stay null.
        int n = (int) Math.ceil(textWidth / margin);//最多行数
        if (n <= 0) {
            return null;
        }
        String[] lines = new String[n];


        while (start < length) {
            // The cut line keeps the character that pushed it over the limit, so a line can end up
            // a little wider than 120dp.
            if (p.measureText(content, start, end) > margin) { //文本超过指定宽度
                lines[i] = (String) content.subSequence(start, end);
                start = end;
                i++;
            }
            // Once end reaches the length, whatever is left becomes the last line, however short.
            if (end == length && start < length) {
                //无需再判断宽度，将剩下的文字直接作为一行即可
                lines[i] = (String) content.subSequence(start, end);
                break;
            }
            end += 1;
        }
        return lines;
    }

    /**
     * 计算两点之间的中点
     */
    PointF getCenterPoint(PointF pointA, PointF pointB) {
        PointF centerPoint = new PointF();
        centerPoint.x = (pointA.x + pointB.x) / 2;
        centerPoint.y = (pointA.y + pointB.y) / 2;
        return centerPoint;
    }

    /**
     * 上一个点为中心，从当前点 到原来未旋转前该点的位置的夹角，这个夹角为旋转的角度
     */
    private void initRotateRect() {

        // The angle is the turn about the diagonal centre that carries the axis-aligned top-left,
        // built from the side lengths, onto the actual top-left. mMatrix then holds that rotation
        // about the same centre.
        PointF originalLeftTopPoint = getUnRotatedLeftTopPoint();

        L.d(TAG, "origin left:" + originalLeftTopPoint.x + " y:" + originalLeftTopPoint.y + "  now left x:" + getLeftTopPoint().x + " y:" + getLeftTopPoint().y);

        originAngle = calRotateAngle(getOriginCenterPoint(), originalLeftTopPoint, getLeftTopPoint());

        L.d(TAG, "orgin angle:" + originAngle);

        mMatrix.setRotate(originAngle, getOriginCenterPoint().x, getOriginCenterPoint().y);

    }

    /**
     * 根据顶点位置判断区域是否旋转
     */
    private boolean isRotated(List<PointF> currentPointList) {
        //判断两个点的y轴是否相同，以此来确定是否旋转
        if ((currentPointList.get(1).y - currentPointList.get(0).y) == 0) {

            // The top edge is level, so the shape counts as rotated only when the first corner
            // lies right of and below the third, as after a half turn.
            return currentPointList.get(0).x > currentPointList.get(2).x && currentPointList.get(0).y > currentPointList.get(2).y;
        } else {
            // A sloped top edge always counts as rotated.
            return true;
        }
    }

    /**
     * @param centerPoint 中心点A
     * @param startPoint  起点B
     * @param endPoint    终点C 计算角BAC
     */
    public float calRotateAngle(PointF centerPoint, PointF startPoint, PointF endPoint) {
        //计算AB^2
        float ab = (float) Math.pow((double) (centerPoint.x - startPoint.x), 2) + (float) Math.pow((double) (centerPoint.y - startPoint.y), 2.0);
        //计算AC^2
        float ac = (float) Math.pow((double) (centerPoint.x - endPoint.x), 2) + (float) Math.pow((double) (centerPoint.y - endPoint.y), 2.0);
        //bc^2
        float bc = (float) Math.pow((double) (startPoint.x - endPoint.x), 2) + (float) Math.pow((double) (startPoint.y - endPoint.y), 2.0);
        //acos切值区间是[-1,1]
        double cosValue = (ab + ac - bc) / (2 * Math.sqrt(ab) * Math.sqrt(ac));
        // Float rounding can push the law-of-cosines ratio just outside [-1, 1], where acos would
        // give NaN.
        if (cosValue > 1) {
            cosValue = 1;
        } else if (cosValue < -1) {
            cosValue = -1;
        }
        double a = Math.acos(cosValue);
        // The sign of the cross product of AB and AC picks the direction. Centre (0,0), start
        // (10,0) and end (0,10) give cosine 0, which is 90 degrees, and a cross product of 100, so
        // +90 is returned; swapping start and end gives -90.
        boolean clockwise = ((startPoint.x - centerPoint.x) * (endPoint.y - centerPoint.y) - (startPoint.y - centerPoint.y) * (endPoint.x - centerPoint.x)) > 0;
        return clockwise ? (float) Math.toDegrees(a) : (float) -Math.toDegrees(a);
    }

    //获得中心点
    public PointF getCenterPoint() {
        float[] dst = new float[4];
        PointF leftTopPoint = getLeftTopPoint();
        PointF rightBottomPoint = getRightBottomPoint();
        // Maps the top-left and bottom-right through mMatrix and averages them, so the result
        // follows any rotation stored there. With an identity matrix it is the plain midpoint of
        // the diagonal.
        mMatrix.mapPoints(dst, new float[]{leftTopPoint.x, leftTopPoint.y, rightBottomPoint.x, rightBottomPoint.y});

        return new PointF((dst[2] + dst[0]) / 2, (dst[3] + dst[1]) / 2);
    }

    PointF getRightTopPoint() {
        return mPointList.get(1);
    }

    PointF getLeftBottomPoint() {
        return mPointList.get(3);
    }

    PointF getRightBottomPoint() {
        return mPointList.get(2);
    }

    PointF getLeftTopPoint() {
        return mPointList.get(0);
    }

    float getSingleTouchDistance(MotionEvent event, PointF startPoint) {
        // Straight-line distance of the first pointer from startPoint; the X and Y variants below
        // return the signed components.
        float moveX = event.getX(0) - startPoint.x;
        float moveY = event.getY(0) - startPoint.y;
        return (float) Math.sqrt(moveX * moveX + moveY * moveY);
    }

    float getSingleTouchDistanceX(MotionEvent event, PointF startPoint) {
        return event.getX(0) - startPoint.x;
    }

    float getSingleTouchDistanceY(MotionEvent event, PointF startPoint) {
        return event.getY(0) - startPoint.y;
    }

    float getDistance(PointF p1, PointF p2) {
        return (float) Math.sqrt(Math.pow(p1.x - p2.x, 2) + Math.pow(p1.y - p2.y, 2));
    }


    /**
     * 宽高
     */
    Pair<Float, Float> getWidthAndHeight(List<PointF> pointList) {
        // Width is side 0-1 and height is side 1-2, so the list needs at least three points in
        // corner order.
        PointF leftPoint = pointList.get(0);
        PointF topPoint = pointList.get(1);
        PointF rightPoint = pointList.get(2);

        float width = (float) Math.sqrt(Math.pow(leftPoint.x - topPoint.x, 2) + Math.pow(leftPoint.y - topPoint.y, 2));
        float height = (float) Math.sqrt(Math.pow(topPoint.x - rightPoint.x, 2) + Math.pow(topPoint.y - rightPoint.y, 2));

        return Pair.create(width, height);
    }

    Pair<Float, Float> getWidthAndHeight(Matrix matrix) {
        PointF leftPoint = mPointList.get(0);
        PointF topPoint = mPointList.get(1);
        PointF rightPoint = mPointList.get(2);

        float width = (float) Math.sqrt(Math.pow(leftPoint.x - topPoint.x, 2) + Math.pow(leftPoint.y - topPoint.y, 2));
        float height = (float) Math.sqrt(Math.pow(topPoint.x - rightPoint.x, 2) + Math.pow(topPoint.y - rightPoint.y, 2));

        return Pair.create(width, height);
    }

    /**
     * 中点
     */
    PointF getMidPoint(MotionEvent event) {
        // The event must hold at least two pointers, because index 1 is read directly.
        PointF point = new PointF();
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
        return point;
    }

    float getMultiTouchDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    void setPointList(List<PointF> pointsList) {
        this.mPointList = pointsList;
        // A null or empty list is still stored, and the previous path, if any, is kept.
        if (CollectionUtils.isEmpty(pointsList)) { return; }

        mPath = new Path();
        for (int i = 0; i < mPointList.size(); i++) {

            float x = mPointList.get(i).x;
            float y = mPointList.get(i).y;
            if (i == 0) {
                // On a fresh path, setLastPoint acts as the first move, and close() below joins
                // the last corner back to it.
                mPath.setLastPoint(x, y);
            } else {
                mPath.lineTo(x, y);
            }
        }
        mPath.close();

        // Rotation is worked out only here, so only a list passed through this method sets
        // originAngle and mMatrix.
        if (isRotated(mPointList)) {
            initRotateRect();
        }

    }

    /**
     * 原始中心点
     */
    private PointF getOriginCenterPoint() {
        // Midpoint of the top-left to bottom-right diagonal, which is the centre of a rectangle at
        // any rotation.
        return new PointF((mPointList.get(0).x + mPointList.get(2).x) / 2f, (mPointList.get(0).y + mPointList.get(2).y) / 2f);
    }

    /**
     * 返回未旋转前的左上角
     */
    private PointF getUnRotatedLeftTopPoint() {
        int a = (int) getDistance(mPointList.get(0), mPointList.get(1));
        int b = (int) getDistance(mPointList.get(1), mPointList.get(2));
        PointF centerPoint = getOriginCenterPoint();

        L.d(TAG, "acrossSide:" + a + " verticalSide:" + b);
        L.d(TAG, "center:" + centerPoint.x + " y:" + centerPoint.y);

        // Side lengths were truncated to int and are halved by integer division. Sides 41 and 20
        // around centre (100,50) give (80,40).
        return new PointF(centerPoint.x - a / 2, centerPoint.y - b / 2);
    }


    /**
     * Builds the path the same way as setPointList, but leaves originAngle and mMatrix unchanged.
     */
    void updatePointList(List<PointF> pointsList) {
        this.mPointList = pointsList;
        if (CollectionUtils.isEmpty(pointsList)) { return; }

        mPath = new Path();
        for (int i = 0; i < mPointList.size(); i++) {

            float x = mPointList.get(i).x;
            float y = mPointList.get(i).y;
            if (i == 0) {
                mPath.setLastPoint(x, y);
            } else {
                mPath.lineTo(x, y);
            }
        }
        mPath.close();
    }

    public List<PointF> getCurrentPointList() {
        return mPointList;
    }

    /**
     * Maps the four current corners through the given matrix into new PointF objects and rebuilds
     * the path; mMatrix itself is not changed. mPointList must hold at least four points.
     */
    public void updatePoints(Matrix matrix) {
        List<PointF> currentPointList = new ArrayList<>();
        float[] arrayPoints = new float[8];
        matrix.mapPoints(arrayPoints, new float[]{
                mPointList.get(0).x, mPointList.get(0).y,//左上
                mPointList.get(1).x, mPointList.get(1).y,//右上
                mPointList.get(2).x, mPointList.get(2).y,//右下
                mPointList.get(3).x, mPointList.get(3).y//左下

        });

        PointF lt = new PointF(arrayPoints[0], arrayPoints[1]);
        PointF rt = new PointF(arrayPoints[2], arrayPoints[3]);
        PointF rb = new PointF(arrayPoints[4], arrayPoints[5]);
        PointF lb = new PointF(arrayPoints[6], arrayPoints[7]);
        currentPointList.add(lt);
        currentPointList.add(rt);
        currentPointList.add(rb);
        currentPointList.add(lb);
        updatePointList(currentPointList);
    }

    public void updatePoints(Matrix matrix, List<PointF> pointFList) {
        // Works like the method above but transforms the corner list passed in; a null list is
        // ignored.
        if (pointFList == null) { return; }
        List<PointF> currentPointList = new ArrayList<>();
        float[] arrayPoints = new float[8];
        matrix.mapPoints(arrayPoints, new float[]{
                pointFList.get(0).x, pointFList.get(0).y,//左上
                pointFList.get(1).x, pointFList.get(1).y,//右上
                pointFList.get(2).x, pointFList.get(2).y,//右下
                pointFList.get(3).x, pointFList.get(3).y//左下

        });

        PointF lt = new PointF(arrayPoints[0], arrayPoints[1]);
        PointF rt = new PointF(arrayPoints[2], arrayPoints[3]);
        PointF rb = new PointF(arrayPoints[4], arrayPoints[5]);
        PointF lb = new PointF(arrayPoints[6], arrayPoints[7]);
        currentPointList.add(lt);
        currentPointList.add(rt);
        currentPointList.add(rb);
        currentPointList.add(lb);
        updatePointList(currentPointList);
    }

    void draw(Canvas canvas) {

        // Nothing is drawn until a non-empty point list has built a path.
        if (mPath == null) { return; }
        Path finalPath = new Path();
        finalPath.addPath(mPath);

        // The fill is painted after the dashed border, so it covers the inner half of the stroke.
        canvas.drawPath(finalPath, mBorderPaint);
        canvas.drawPath(finalPath, mBgPaint);

        if (!TextUtils.isEmpty(content)) {
            drawAreaName(canvas);
        }

    }

    RectF getBound() {
        Path finalPath = new Path();
        finalPath.addPath(mPath);
        RectF rect = new RectF();
        // Exact bounds of the outline, axis-aligned even when the shape is rotated; drawAreaName
        // centres and wraps against this.
        finalPath.computeBounds(rect, true);

        return rect;
    }

    public void setRotate(int degrees) {
    }


    Matrix getMatrix() {
        return mMatrix;
    }

    public void setMatrix(Matrix matrix) {
        this.mMatrix = matrix;
    }

    public void postTranslate(float x, float y) {
        List<PointF> translatePointList = new ArrayList<>();
        // addAll copies references, so these are the same PointF objects held in mPointList. The
        // shift moves them in place, including in any list that shares them.
        translatePointList.addAll(mPointList);
        for (PointF point : translatePointList) {
            point.x += x;
            point.y += y;
        }
        updatePointList(translatePointList);
    }

    void setBoxColor(String boxColor, String boxBorderColor) {
        // Color.parseColor throws IllegalArgumentException on a string it does not recognise.
        // Unlike setContentColor, neither argument is checked for empty here.
        mBgPaint.setColor(Color.parseColor(boxColor));
        mBorderPaint.setColor(Color.parseColor(boxBorderColor));
    }

    void setContentColor(String fontColor) {
        if (TextUtils.isEmpty(fontColor)) { return; }
        mContentPaint.setColor(Color.parseColor(fontColor));
    }

    void setContent(String content) {
        this.content = content;
    }

    void setContent(String content, String fontColor, int fontSize) {
        this.content = content;
        // fontSize is in sp and converted to pixels; fontColor is parsed without an empty check.
        mContentPaint.setTextSize(PixelUtil.toPixelFromSP(fontSize));
        mContentPaint.setColor(Color.parseColor(fontColor));
    }

    String getContent() {
        return content;
    }
}
