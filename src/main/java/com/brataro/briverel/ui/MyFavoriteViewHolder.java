/*
 * Holds the views of one favorite row so MyFavoriteAdapter can reuse recycled rows. getView fills
 * every field when a row is first inflated and stores the holder as the row's tag.
 */
package com.brataro.briverel.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.brataro.briverel.ui.detail.ProductDetailBuyAddRemoveView;

class MyFavoriteViewHolder {

	final MyFavoriteAdapter adapter;

	MyFavoriteViewHolder(MyFavoriteAdapter adapter) {
		this.adapter = adapter;
	}

	public TextView title;
	public TextView price;
	public TextView oldPrice;
	public ImageView image;
	public ImageView deleteImage;
	public ProductDetailBuyAddRemoveView addRemoveView;
	public TextView availableText;
	public ImageView limitIcon;
}
