/*
 * Groups the product description block and the price/packing block, which are found among its
 * children after inflation. bind splits one call between the two children.
 */
package com.brataro.briverel.ui.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.brataro.briverel.R;

import java.util.List;

public class ProductDetailBaseInfoView extends LinearLayout {

    private ProductDetailDescribeView describeView;
    private ProductDetailPricePackingView pricePackingView;

    public ProductDetailBaseInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * bind can only run after onFinishInflate. title and describe go to the describe view; the
     * prices and abouts go to the price view.
     */
    public void bind(String title, String describe, String price, String oldPrice, String each, List<ExInfoItem> abouts) {
        describeView.setContent(title, describe);
        pricePackingView.bind(price, oldPrice, each, abouts);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        describeView = (ProductDetailDescribeView) findViewById(R.id.describe);
        pricePackingView = (ProductDetailPricePackingView) findViewById(R.id.price_packing);
    }
}
