/*
 * Posted runnable that marks the given pull-to-refresh view's refresh as complete, which hides its
 * indicator.
 */
package com.brataro.briverel.ui;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PersonalRefreshCompleteTask implements Runnable {

	final PersonalRefreshListener listener;

	final PullToRefreshBase refreshView;

	PersonalRefreshCompleteTask(PersonalRefreshListener listener, PullToRefreshBase refreshView) {
		this.listener = listener;
		this.refreshView = refreshView;
	}

	@Override
	public void run() {
		refreshView.onRefreshComplete();
	}
}
