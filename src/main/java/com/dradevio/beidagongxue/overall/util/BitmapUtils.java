/*
 * Static helpers for images: decoding a drawable resource, drawing a QR code into a bitmap with
 * ZXing, and writing a bitmap to a JPEG file. None of them keep state between calls.
 */
package com.dradevio.beidagongxue.overall.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Bitmap loading, QR codes and saving.
 */
public class BitmapUtils {
    /**
     * Decodes a new bitmap each call, so the caller may recycle it.
     */
    public static Bitmap loadBitmap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * A black-on-white QR code of sizePx by sizePx pixels.
     */
    public static Bitmap createQrCode(String text, int sizePx) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // The UTF-8 hint lets non-ASCII text, such as Chinese, be encoded correctly.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, sizePx, sizePx, hints);
        // The size is read back from the matrix because QRCodeWriter returns a larger matrix when
        // sizePx is smaller than the code needs.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are stored row by row at y*width+x, so in a 200-pixel-wide code, module
                // (3, 1) lands at index 203.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Writes the bitmap as a JPEG named name into dir, creating dir when needed.
     */
    public static void saveBitmap(String dir, String name, Bitmap bitmap) throws IOException {
        File folder = new File(dir);
        // mkdirs is tried only when the folder is missing. If it returns false, the method throws
        // an IOException before any file is opened.
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        FileOutputStream out = new FileOutputStream(new File(folder, name));
        try {
            // Quality 100 keeps the most detail. JPEG has no alpha channel, so transparent pixels
            // are not kept.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
    }
}
