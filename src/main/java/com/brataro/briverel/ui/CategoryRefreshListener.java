/*
 * Handles a pull-down on the category item list. It remembers the checked category's name, starts
 * a product refresh, and has the activity reload its categories with the refresh view. The shared
 * skipScroll flag is set first, so the next category check keeps the bar's current scroll
 * position. Pull-up does nothing.
 */
package com.brataro.briverel.ui;

import android.widget.ListView;
import android.widget.RadioButton;

import com.brataro.briverel.ServiceLocator;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class CategoryRefreshListener implements OnRefreshListener2<ListView> {

	final CategoryActivity activity;

	CategoryRefreshListener(CategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		CategoryActivity.skipScroll = true;
		RadioButton rButton = (RadioButton) activity.findViewById(activity.categoryGroup.getCheckedRadioButtonId());
		// With no checked button, categoryName keeps its previous value.
		if (rButton != null) {
			activity.categoryName = rButton.getText().toString();
		}
		ServiceLocator.getInstance().getProductManager().refresh();
		activity.refreshCategories(refreshView);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

}
