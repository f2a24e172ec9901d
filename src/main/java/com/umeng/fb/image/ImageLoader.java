/*
 * Shows images from URL paths in ImageView widgets through one shared instance with an in-memory
 * LRU cache of bitmaps. display checks the cache, passing a hit to deliver and starting a LoadTask
 * thread on a miss. deliver wraps the key, view and bitmap in a DeliveryMessage and posts it to
 * the DeliveryHandler.
 */
package com.umeng.fb.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.umeng.fb.util.StringUtils;

public class ImageLoader {
    private static final String TAG = ImageLoader.class.getName();
    private LruCache<String, Bitmap> memoryCache;
    private Handler handler;
    private static ImageLoader instance;

    private ImageLoader() {
        init();
    }

    private Bitmap getFromMemory(String path) {
        return memoryCache.get(path);
    }

    Bitmap loadBitmap(String path, int requestWidth) {
        return BitmapDecoder.decode(path, requestWidth);
    }

    /**
     * Creates the single instance lazily on the first call, checking again inside a lock on the
     * class; init runs inside the constructor.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Stores a bitmap only when the path is not already cached and the bitmap is non-null, so the
     * first bitmap kept for a path is not replaced.
     */
    void putInMemory(String path, Bitmap bitmap) {
        if (getFromMemory(path) == null && bitmap != null) {
            memoryCache.put(path, bitmap);
        }
    }

    void deliver(String key, ImageView imageView, Bitmap bitmap) {
        Message msg = Message.obtain();
        DeliveryMessage delivery = new DeliveryMessage(this);
        delivery.bitmap = bitmap;
        delivery.key = key;
        delivery.view = imageView;
        msg.obj = delivery;
        handler.sendMessage(msg);
    }

    private void init() {
        // the memory cache gets an eighth of the maximum heap
        long maxMemory = Runtime.getRuntime().maxMemory();
        // For a 256 MiB heap, maxMemory is 268,435,456 and the limit passed is 33,554,432.
        memoryCache = new MemoryLruCache(this, (int) (maxMemory / 8));

        handler = new DeliveryHandler(this);
    }

    private void loadInBackground(String path, ImageView view, int width) {
        new Thread(new LoadTask(this, path, width, view)).start();
    }

    public void display(String path, ImageView view, int width) {
        if (path == null || !StringUtils.isUrl(path))
            return;

        if (view == null)
            return;
        view.setTag(path);

        Bitmap bitmap = getFromMemory(path);
        if (bitmap != null) {
            // Even a cache hit goes through deliver and the handler rather than setting the bitmap
            // directly.
            deliver(path, view, bitmap);
        }
        else {
            // Each miss starts its own thread; nothing here merges repeated requests for the same
            // path.
            loadInBackground(path, view, width);
        }
    }
}
