/*
 * Background job: loads path's bitmap at the requested width, caches it under path, then hands it
 * to the main thread. A null result changes neither the cache nor the view.
 */
package com.umeng.fb.image;

import android.widget.ImageView;

/**
 * 后台加载图片, 放入内存缓存后交给主线程显示
 */
class LoadTask implements Runnable {
    final ImageLoader loader;
    final String path;
    final int width;
    final ImageView view;

    LoadTask(ImageLoader loader, String path, int width, ImageView view) {
        this.loader = loader;
        this.path = path;
        this.width = width;
        this.view = view;
    }

    @Override
    public void run() {
        android.graphics.Bitmap bitmap = loader.loadBitmap(path, width);
        if (bitmap != null) {
            loader.putInMemory(path, bitmap);
            loader.deliver(path, view, bitmap);
        }
    }
}
