/*
 * Opens OrderDetailActivity for a tapped order, or shows a loading toast while the controller has
 * no order list yet.
 */
package com.brataro.briverel.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brataro.briverel.R;
import com.brataro.briverel.ServiceLocator;

class OrderItemClickListener implements AdapterView.OnItemClickListener {

	final OrderCenterActivity activity;

	OrderItemClickListener(OrderCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (ServiceLocator.getInstance()
                .getOrderListController().getOrders() == null) {
			activity.showToast(R.string.tips_loading);
		} else {
			Bundle extraInfo = new Bundle();
			// The position is shifted down by one, so the row at position 1 is sent as P_ID 0.
			extraInfo.putInt("P_ID", position - 1);
			activity.openActivity(OrderDetailActivity.class, extraInfo);
		}
	}

}
