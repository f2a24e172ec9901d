/*
 * Finishes a pull-to-refresh on the order list. When the activity has no client, it also shows the
 * data_was_old toast and opens LoginActivity.
 */
package com.brataro.briverel.ui;

import com.brataro.briverel.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OrderCenterRefreshRunnable implements Runnable {

	final OrderCenterActivity activity;

	final PullToRefreshBase refreshable;

	OrderCenterRefreshRunnable(OrderCenterActivity activity, PullToRefreshBase refreshable) {
		this.activity = activity;
		this.refreshable = refreshable;
	}

	@Override
	public void run() {
		// A null refreshable skips completion but still runs the client check.
		if (refreshable != null) {
			refreshable.onRefreshComplete();
		}
		if (activity.client == null) {
			activity.showToast(R.string.data_was_old);
			activity.openActivity(LoginActivity.class);
		}
	}
}
