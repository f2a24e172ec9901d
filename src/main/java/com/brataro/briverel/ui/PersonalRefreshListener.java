/*
 * On pull-down, starts loading deposits and schedules the refresh indicator to close after a fixed
 * 500 ms through the main-thread handler. Pull-up does nothing.
 */
package com.brataro.briverel.ui;

import android.widget.ScrollView;

import com.brataro.briverel.ServiceLocator;
import com.brataro.briverel.util.MainThreadHandler;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class PersonalRefreshListener implements OnRefreshListener2<ScrollView> {

	final PersonalActivity activity;

	PersonalRefreshListener(PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		ServiceLocator.getInstance().getClientManager().loadDeposits();
		// The delay does not depend on the load, so the indicator can close before or after the
		// deposits arrive.
		MainThreadHandler.getHandler().postDelayed(new PersonalRefreshCompleteTask(this, refreshView), 500);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// do nothing
	}
}
