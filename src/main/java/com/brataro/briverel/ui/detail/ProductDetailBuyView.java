/*
 * Combines the cart-count display with the quantity stepper. The cart count is seeded from the
 * ServiceLocator cart when the view is inflated. Later changes must be pushed through
 * setShoppingCarNum, and getNum reports the stepper's current quantity.
 */
package com.brataro.briverel.ui.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.brataro.briverel.R;
import com.brataro.briverel.ServiceLocator;

public class ProductDetailBuyView extends LinearLayout {
    private ProductDetailBuyNumView numView;
    private ProductDetailBuyAddRemoveView addRemoveView;

    public ProductDetailBuyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getNum() {
        return addRemoveView.getBuyNum();
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        numView = (ProductDetailBuyNumView) findViewById(R.id.product_buy_num);
        // The cart is read once, here. Adding items afterwards does not update the count on its
        // own.
        numView.setShoppingCarNum(ServiceLocator.getInstance().getCart().getShoppingCarNum());
        addRemoveView = (ProductDetailBuyAddRemoveView) findViewById(R.id.product_buy_add_remove);
    }

    public void setShoppingCarNum(int num) {
        numView.setShoppingCarNum(num);
    }
}
