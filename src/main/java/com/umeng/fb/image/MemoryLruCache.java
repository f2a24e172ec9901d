/*
 * LRU cache whose size unit is bytes, so maxBytes caps pixel memory: a 50-row bitmap with 400-byte
 * rows counts 20000.
 */
package com.umeng.fb.image;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * 按图片字节数计算大小的内存缓存
 */
class MemoryLruCache extends LruCache<String, Bitmap> {
    final ImageLoader loader;

    MemoryLruCache(ImageLoader loader, int maxBytes) {
        super(maxBytes);
        this.loader = loader;
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
