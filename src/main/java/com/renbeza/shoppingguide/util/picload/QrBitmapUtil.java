/*
 * Encodes a string as a QR code with ZXing and copies the module matrix pixel by pixel into a
 * square ARGB bitmap, black on white.
 */
package com.renbeza.shoppingguide.util.picload;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片
 */
public class QrBitmapUtil {
    /**
     * Side length in pixels of both the encoded matrix and the resulting bitmap.
     */
    private static final int SIZE = 300;

    /**
     * 链接的二维码, 黑码白底; 生成失败返回 null
     */
    public static Bitmap createQrBitmap(String url) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Keeps the quiet border around the code to one module.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
        } catch (WriterException e) {
            // An encoding failure, such as text too long to fit a QR code, yields null, so callers
            // must check for null.
            return null;
        }
        int[] pixels = new int[SIZE * SIZE];
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                // Row-major order: index y*SIZE+x, so x=5, y=2 lands at 605.
                pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        // The stride equals the width, because the array holds exactly SIZE rows of SIZE pixels.
        return Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888);
    }
}
