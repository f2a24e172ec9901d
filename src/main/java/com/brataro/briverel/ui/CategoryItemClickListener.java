/*
 * Opens the product detail screen for the tapped item, reading the item from the adapter and
 * passing its id to the router.
 */
package com.brataro.briverel.ui;

import android.view.View;
import android.widget.AdapterView;

import com.brataro.briverel.util.ActivityRouter;
import com.briverel.api.bean.ItemBean;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {

	final CategoryActivity activity;

	CategoryItemClickListener(CategoryActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Positions whose adapter item is null are ignored, so tapping such rows opens nothing.
		if (adapterView.getAdapter().getItem(position) != null) {
			ActivityRouter.openProductDetail(activity, ((ItemBean) adapterView.getAdapter().getItem(position)).getId());
		}
	}
}
