/*
 * Reacts to broadcasts about stock and order placement while the cart screen is open, using the
 * action string to pick the reply. Low stock trims the cart, refreshes the list and total, and
 * asks for a product refresh; the refresh-done broadcast then trims again against the new stock. A
 * successful order is stored on the cart, pending order ids are cleared and the payment screen
 * opens. Whatever the action, the checkout button is enabled again at the end.
 */
package com.brataro.briverel.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brataro.briverel.R;
import com.brataro.briverel.ServiceLocator;
import com.brataro.briverel.util.ActivityRouter;
import com.briverel.api.bean.OrderBean;

class CartReceiver extends BroadcastReceiver {

	final CartActivity activity;

	CartReceiver(CartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		// A null intent or action returns early, before the checkout button is re-enabled.
		if (intent == null)
			return;

		String action = intent.getAction();
		if (action == null)
			return;

		if (action.equals("low_stock")) {
			ServiceLocator.getInstance().getCart().clearLowStock();
			activity.cartAdapter.notifyDataSetChanged();
			activity.updateTotal();
			activity.hideLoading();
			activity.showToast(R.string.low_stock);
			ServiceLocator.getInstance().getProductManager().refresh();
		} else if (action.equals("action_product_refresh_done")) {
			// 刷新后的库存已扣除购物车数量：去掉仍不足的条目
			ServiceLocator.getInstance().getCart().clearLowStock();
			// Notify after trimming so the list shows the shortened cart, then recompute the total
			// from it.
			activity.cartAdapter.notifyDataSetChanged();
			activity.updateTotal();
		} else if (action.equals("place_order_donea")) {
			activity.hideLoading();
			activity.showToast(R.string.place_order_done);
			OrderBean order = ServiceLocator.getInstance().getPlaceOrderManager().getOrder();
			// If the place-order manager has no order, the toast still shows but no payment screen
			// opens.
			if (order != null) {
				ServiceLocator.getInstance().getCart().setOrder(order);
				ServiceLocator.getInstance().getOrderListController().clearPendingOrderIds();
				ActivityRouter.openPayment(activity, null);
			}
		} else if (action.equals("place_order_failed")) {
			activity.hideLoading();
			activity.showToast(R.string.place_order_failed);
		} else if (action.equals("login network err")) {
			activity.showToast(R.string.toast_network_err);
		}

		// Runs for every non-null action, including unmatched ones, so checkout can be pressed
		// again after any reply.
		activity.findViewById(R.id.closing_cost_btn).setEnabled(true);
	}

}
