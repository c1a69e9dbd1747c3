/*
 * Renders text as a QR code bitmap with ZXing. The encoder yields a BitMatrix at the requested
 * pixel size, which is copied cell by cell into an ARGB_8888 bitmap.
 */
package com.solrelin.wywl.wygateway.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

public class MakeQRCodeUtil {

    /**
     * 生成二维码图片：content encoded as UTF-8, black modules on white, width x height pixels,
     * one-module quiet zone.
     */
    public static Bitmap makeQRImage(String content, int width, int height) throws WriterException {
        // Null or empty text is rejected before the encoder runs, so callers handle one exception
        // type.
        if (content == null || content.length() == 0) {
            throw new WriterException("empty content");
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        // The buffer is row-major: pixel (x, y) sits at y * width + x. For example, (2, 1) in a
        // 100-wide image is index 102. setPixels reads it back with stride width.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
