package com.umeng.fb.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 交给主线程显示的图片
 */
class DeliveryMessage {
    final ImageLoader2 loader;
    Bitmap bitmap;
    String key;
    ImageView view;

    DeliveryMessage(ImageLoader2 loader) {
        this.loader = loader;
    }
}
