/*
 * Main-thread Handler that sets a delivered bitmap on its ImageView only while the view's tag
 * still equals the delivery's key. A view retagged for another picture keeps what it shows, and a
 * null tag never matches.
 */
package com.umeng.fb.image;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 在主线程把图片设到ImageView上, 仅当该View仍在等这张图(tag为同一地址)
 */
class DeliveryHandler extends Handler {
    final ImageLoader loader;

    DeliveryHandler(ImageLoader loader) {
        super(Looper.getMainLooper());
        this.loader = loader;
    }

    @Override
    public void handleMessage(Message msg) {
        DeliveryMessage delivery = (DeliveryMessage) msg.obj;
        if (delivery.key.equals(delivery.view.getTag())) {
            delivery.view.setImageBitmap(delivery.bitmap);
        }
    }
}
