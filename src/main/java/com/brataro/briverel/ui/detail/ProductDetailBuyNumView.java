/*
 * Cart entry text on the buy bar that shows a count.
 */
package com.brataro.briverel.ui.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.brataro.briverel.R;

/**
 * 购买栏上的购物车入口，显示购物车里的商品种数
 */
public class ProductDetailBuyNumView extends TextView {

    public ProductDetailBuyNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShoppingCarNum(int num) {
        // The count is put into the `product_buy_num` format string as its argument.
        setText(getResources().getString(R.string.product_buy_num, num));
    }
}
