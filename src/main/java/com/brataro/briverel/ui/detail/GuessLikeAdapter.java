/*
 * Fills a GridView with image cells for the owner's items list, read directly from the
 * package-private field. Each cell is a bare ImageView, and ImageLoader loads the item's thumbnail
 * into it.
 */
package com.brataro.briverel.ui.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

class GuessLikeAdapter extends BaseAdapter {
    final ProductDetailGuessLikeView owner;

    GuessLikeAdapter(ProductDetailGuessLikeView owner) {
        this.owner = owner;
    }

    public int getCount() {
        return owner.items == null ? 0 : owner.items.size();
    }

    public Object getItem(int position) {
        return owner.items == null ? null : owner.items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is assumed to be an ImageView, because this adapter only ever creates
        // ImageViews.
        ImageView image = convertView == null ? new ImageView(owner.getContext()) : (ImageView) convertView;
        ImageLoader.getInstance().displayImage(owner.items.get(position).getThumbnail(), image);
        return image;
    }
}
