/*
 * Carried in Message.obj to DeliveryHandler: the bitmap, the target view, and the key matched
 * against the view's tag.
 */
package com.umeng.fb.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 交给主线程显示的图片
 */
class DeliveryMessage {
    final ImageLoader loader;
    Bitmap bitmap;
    String key;
    ImageView view;

    DeliveryMessage(ImageLoader loader) {
        this.loader = loader;
    }
}
