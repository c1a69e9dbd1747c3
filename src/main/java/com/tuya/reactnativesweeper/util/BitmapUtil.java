/*
 * Builds Android bitmaps from drawable resources, colour strings or existing bitmaps, and formats
 * a Color as an eight-digit ARGB hex string. Resource and colour inputs become a Drawable, which
 * drawableToBitmap either unwraps or renders onto a new ARGB_8888 canvas. Resizing goes through a
 * scale Matrix, while getBitmapByRes shrinks the image during decoding with a two-pass
 * BitmapFactory read.
 */
package com.tuya.reactnativesweeper.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;

public class BitmapUtil {
    /**
     * Alpha is written first, so opaque red (1, 1, 0, 0) gives 255, 255, 0, 0 and the string
     * FFFF0000.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static String colorToHexValue(Color color) {
        // 分量为0~1的浮点数，转换为0~255
        int a = Math.round(color.alpha() * 255);
        int r = Math.round(color.red() * 255);
        int g = Math.round(color.green() * 255);
        int b = Math.round(color.blue() * 255);
        return intToHexValue(a) + intToHexValue(r) + intToHexValue(g) + intToHexValue(b);
    }

    /**
     * Drawable转换成Bitmap
     */
    private static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        // A BitmapDrawable returns its own bitmap, so width and height are ignored on this path.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A size of 0 or less falls back to the drawable's intrinsic size on that axis.
        int w = width > 0 ? width : drawable.getIntrinsicWidth();
        int h = height > 0 ? height : drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap getBitmap(Resources resources, int resId) {
        return drawableToBitmap(resources.getDrawable(resId), 0, 0);
    }

    /**
     * 调整图片大小
     *
     * @param bitmap 原始的图片
     * @param width  需要的宽
     * @param height 需要的高
     * @return new bitmap
     */
    public static Bitmap getBitmap(Bitmap bitmap, float width, float height) {
        Bitmap result = bitmap;
        if (bitmap == null) {
            return null;
        }
        // If either target size is 0 or less, the input bitmap itself is returned.
        if (width > 0 && height > 0) {
            //创建操作图片用的matrix对象
            Matrix matrix = new Matrix();
            //计算缩放率，新尺寸除原始尺寸
            float scaleWidth = width / bitmap.getWidth();
            // Each axis scales independently, so the aspect ratio is not kept: 200x100 resized to
            // 100x100 uses 0.5 horizontally and 1.0 vertically.
            float scaleHeight = height / bitmap.getHeight();
            // 缩放图片动作
            matrix.postScale(scaleWidth, scaleHeight);
            result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        }
        return result;
    }

    /**
     * 通过资源文件获取bitmap
     *
     * @param resources 资源文件
     * @param resId     资源Id
     * @param reqWidth  需要的宽
     * @param reqHeight 需要的高
     * @return new bitmap
     */
    public static Bitmap getBitmapByRes(Resources resources, int resId, float reqWidth,
                                        float reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight without decoding pixels, which lets
        // the second decode pick a sample size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);
        int heightRatio = (int) Math.ceil(options.outHeight / reqHeight);
        int widthRatio = (int) Math.ceil(options.outWidth / reqWidth);
        // Downsampling happens only when both ratios exceed 1, and it uses the larger one: an
        // 800x1000 image with a 400x300 request gives ratios 2 and 4, so inSampleSize is 4.
        if (heightRatio > 1 && widthRatio > 1) {
            if (heightRatio > widthRatio) {
                options.inSampleSize = heightRatio;
            } else {
                options.inSampleSize = widthRatio;
            }
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(resources, resId, options);
    }

    public static Bitmap getBitmapFormColor(String color, int width, int height) {
        return drawableToBitmap(getShapeDrawable(color), width, height);
    }

    private static GradientDrawable getShapeDrawable(String colorStr) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Color.parseColor throws IllegalArgumentException for text it cannot parse.
        gradientDrawable.setColor(Color.parseColor(colorStr));
        return gradientDrawable;
    }

    private static String intToHexValue(int value) {
        // The mask keeps the low 8 bits and the padding forces two digits, so 10 gives 0A and 256
        // gives 00.
        String hex = Integer.toHexString(value & 0xFF);
        while (hex.length() < 2) {
            hex = "0" + hex;
        }
        return hex.toUpperCase();
    }
}
