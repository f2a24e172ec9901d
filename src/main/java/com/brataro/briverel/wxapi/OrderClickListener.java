/*
 * Click listener for the payment result screen. It asks the order list controller to refresh,
 * opens the route named ORDER_ACTIVITY through ActivityRouter, and then finishes the payment
 * activity.
 */
package com.brataro.briverel.wxapi;

import android.view.View;

import com.brataro.briverel.ServiceLocator;
import com.brataro.briverel.util.ActivityRouter;

class OrderClickListener implements View.OnClickListener {

    final WXPayEntryActivity activity;

    OrderClickListener(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ServiceLocator.getInstance().getOrderListController().refreshOrders();
        ActivityRouter.open(activity, "ORDER_ACTIVITY");
        activity.finish();

    }
}
