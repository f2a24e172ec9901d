/*
 * Shows a cart summary bar. After inflation it looks up two text views and registers itself as the
 * button's click listener. Each refreshCosts call reads the quantity, cart count and total price
 * from the cart held by ServiceLocator and writes them into those views.
 */
package com.brataro.briverel.ui.closing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brataro.briverel.R;
import com.brataro.briverel.ServiceLocator;

public class ClosingCostBar extends LinearLayout implements View.OnClickListener {

    private TextView itemNumView;
    private TextView allCostView;

    public ClosingCostBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This needs onFinishInflate to have run, because that is where the text views are assigned.
     */
    public void refreshCosts() {
        int carCount = ServiceLocator.getInstance().getCart().getShoppingCarNum();
        int itemNum = ServiceLocator.getInstance().getCart().getTotalQuantity();
        float totalCost = ServiceLocator.getInstance().getCart().getTotalPrice();

        String numFormat = getContext().getString(R.string.closing_cost_item_num);
        // The format resource receives itemNum first and carCount second.
        itemNumView.setText(String.format(numFormat, itemNum, carCount));

        String allCostText = getContext().getString(R.string.closing_cost_all_cost);
        // The float is appended as it is, so 12.5f shows as the resource text followed by 12.5.
        allCostView.setText(allCostText + totalCost);
    }

    public void onClick(View v){

    }

    protected void onFinishInflate() {
        super.onFinishInflate();

        itemNumView = (TextView) findViewById(R.id.item_num_shopping_car_num);
        allCostView = (TextView) findViewById(R.id.all_cost_num);

        findViewById(R.id.closing_cost_btn).setOnClickListener(this);
    }

}
