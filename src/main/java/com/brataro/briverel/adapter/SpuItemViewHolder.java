/*
 * Holds the views of one product row, plus the `SpuListAdapter` it belongs to, so a recycled row
 * can be refilled without looking its views up again.
 */
package com.brataro.briverel.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.brataro.briverel.ui.detail.ProductDetailBuyAddRemoveView;

class SpuItemViewHolder {
    ImageView image;

    TextView title;

    TextView price;

    TextView oldPrice;

    TextView info;

    TextView stock;

    ImageView limitIco;

    ImageView saleOutImage;

    ProductDetailBuyAddRemoveView addRemove;

    final SpuListAdapter adapter;

    SpuItemViewHolder(SpuListAdapter adapter) {
        this.adapter = adapter;
    }
}
