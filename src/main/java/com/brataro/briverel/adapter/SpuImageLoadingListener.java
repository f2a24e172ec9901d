/*
 * Fades a product image in the first time each URI finishes loading; later loads of the same URI
 * show it without animation.
 */
package com.brataro.briverel.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.HashSet;
import java.util.Set;

/**
 * 商品图片第一次显示时淡入，之后（列表滚动复用）直接显示
 */
class SpuImageLoadingListener implements ImageLoadingListener {

    final SpuListAdapter adapter;

    /**
     * This set grows with each new URI and is never cleared.
     */
    private final Set<String> displayedUris = new HashSet<String>();

    SpuImageLoadingListener(SpuListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // `add` returns false for a URI already in the set. So when a row is recycled and loads
        // the same URI again, the second load shows the image with no fade; a null bitmap or a
        // non-`ImageView` target also gets no fade.
        if (loadedImage != null && view instanceof ImageView && displayedUris.add(imageUri)) {
            FadeInBitmapDisplayer.animate((ImageView) view, 500);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
