/*
 * Connects pull-to-refresh on the pay log list to the pay log manager. Pulling down calls refresh
 * and pulling up calls loadMore, and both then schedule completeRefreshDelayed on the activity.
 */
package com.brataro.briverel.ui;

import android.widget.ListView;

import com.brataro.briverel.ServiceLocator;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PayLogRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final PayLogActivity activity;

	PayLogRefreshListener(PayLogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshable) {
		ServiceLocator.getInstance().getPayLogManager().refresh();
		activity.completeRefreshDelayed(refreshable);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshable) {
		ServiceLocator.getInstance().getPayLogManager().loadMore();
		activity.completeRefreshDelayed(refreshable);
	}
}
