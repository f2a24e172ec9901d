/*
 * Downloads the bytes at a URL into memory and decodes them twice: first the bounds only, to
 * choose a power-of-two sample size, then the pixels at that size. Any failure while opening or
 * reading returns null.
 */
package com.umeng.fb.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * 下载并解码图片, 按请求宽度缩小采样
 */
class BitmapDecoder {

    static Bitmap decode(String path, int requestWidth) {
        byte[] data;
        try (InputStream in = new URL(path).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            data = out.toByteArray();
        } catch (Exception e) {
            return null;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sampleSize = 1;
        // A width of zero or less skips scaling, since the loop test would otherwise hold for
        // every sampleSize. The loop keeps the largest power of two that still leaves at least
        // requestWidth: outWidth 1000 and requestWidth 300 stop at 2, because 1000/4 = 250 is too
        // narrow, giving a 500-wide bitmap.
        if (requestWidth > 0) {
            while (options.outWidth / (sampleSize * 2) >= requestWidth) {
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
