/*
 * Caches the views of one shopping-cart row so ShoppingCartAdapter can fill them without looking
 * them up again, and keeps the adapter that created it in a final field.
 */
package com.brataro.briverel.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.brataro.briverel.ui.detail.ProductDetailBuyAddRemoveView;

class CartItemHolder{
	public TextView titleView,priceView,oldPriceView;
	public ImageView thumbnail,limitIcon,deleteIcon;
	public ProductDetailBuyAddRemoveView addRemoveView;

	final ShoppingCartAdapter adapter;
	
	CartItemHolder(ShoppingCartAdapter adapter){
		this.adapter = adapter;
	}
}
