/*
 * Caches the child views of one product row so a recycled row can be rebound without looking each
 * view up again; it also keeps the adapter that made it.
 */
package com.brataro.briverel.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.brataro.briverel.ui.detail.ProductDetailBuyAddRemoveView;

class ProductViewHolder {
    ImageView image;

    TextView title;

    TextView price;

    TextView oldPrice;

    TextView info;

    ProductDetailBuyAddRemoveView addRemove;

    TextView stock;

    ImageView stockImage;

    ImageView saleOutImage;

    final ProductListAdapter adapter;

    ProductViewHolder(ProductListAdapter adapter) {
        this.adapter = adapter;
    }
}
