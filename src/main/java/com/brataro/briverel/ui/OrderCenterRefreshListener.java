/*
 * Connects pull-to-refresh on the order list to the order list controller. Pulling down refreshes
 * the orders when a client is available, and pulling up loads the next page. Each gesture
 * schedules completeRefreshDelayed on the activity.
 */
package com.brataro.briverel.ui;

import android.widget.ListView;

import com.brataro.briverel.ServiceLocator;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OrderCenterRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final OrderCenterActivity activity;

	OrderCenterRefreshListener(OrderCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshable) {
        // OrderCenterRefreshRunnable checks activity.client when it runs; with no client, only the
        // delayed completion is scheduled and no refresh is requested.
        activity.client = ServiceLocator.getInstance().getClientManager().getClient();
		if (activity.client == null) {
			activity.completeRefreshDelayed(refreshable);
		} else {
			ServiceLocator.getInstance().getOrderListController().refreshOrders();
			activity.completeRefreshDelayed(refreshable);
		}
	}


	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshable) {

		ServiceLocator.getInstance()
				.getOrderListController().loadNextPage();
		activity.completeRefreshDelayed(refreshable);
	}
}
