/*
 * When the favorite image is tapped, sends a favorite update for the shown product, passing the
 * client id, product id and current favorite state to the favorite manager. Taps on other view ids
 * are ignored.
 */
package com.brataro.briverel.ui;

import android.view.View;

import com.brataro.briverel.R;
import com.brataro.briverel.ServiceLocator;

class ProductFavoriteClickListener implements View.OnClickListener {

	final ProductDetailActivity activity;

	ProductFavoriteClickListener(ProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detail_favorite_imv:
			ServiceLocator.getInstance().getFavoriteManager().updateFavorite(activity.clientId, activity.productId, activity.isFavorite);
			break;

		default:
			break;
		}
	}
}
