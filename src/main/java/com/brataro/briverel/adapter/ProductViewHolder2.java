/*
 * Holds the text, image and add-remove views of one row, together with the SpuListAdapter passed
 * to its constructor, which stays fixed for the holder's lifetime.
 */
package com.brataro.briverel.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.brataro.briverel.ui.detail.ProductDetailBuyAddRemoveView;

class ProductViewHolder2 {
	public TextView titleView, priceView, oldPriceView, statusView,thumbnail;
	public ImageView imageView, limitIcon,deleteIcon;
	public ProductDetailBuyAddRemoveView addRemoveView;


	final SpuListAdapter adapter;

	ProductViewHolder2(SpuListAdapter adapter) {
		this.adapter = adapter;
	}
}
