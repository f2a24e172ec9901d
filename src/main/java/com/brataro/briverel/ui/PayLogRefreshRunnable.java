/*
 * Closes the pull-to-refresh indicator of the pay log list when run; it does no client check and
 * needs a non-null refreshable.
 */
package com.brataro.briverel.ui;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PayLogRefreshRunnable implements Runnable {

	final PayLogActivity activity;

	final PullToRefreshBase refreshable;

	PayLogRefreshRunnable(PayLogActivity activity, PullToRefreshBase refreshable) {
		this.activity = activity;
		this.refreshable = refreshable;
	}

	@Override
	public void run() {
		refreshable.onRefreshComplete();
	}
}
