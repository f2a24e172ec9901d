/*
 * Keeps the product screen's favorite state and icon in step with broadcast results. A select
 * result takes the state from the favorite manager, and a successful update flips it and shows a
 * toast. The icon is redrawn from isFavorite after each change, filled when the product is a
 * favorite.
 */
package com.brataro.briverel.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brataro.briverel.R;
import com.brataro.briverel.ServiceLocator;

class ProductFavoriteReceiver extends BroadcastReceiver {

	final ProductDetailActivity activity;

	ProductFavoriteReceiver(ProductDetailActivity activity) {
		this.activity = activity;
	}

	private void updateFavoriteIcon() {
		activity.favoriteImageView.setImageResource(activity.isFavorite ? R.drawable.favorites_h : R.drawable.favorites);
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent == null)
			return;

		String action = intent.getAction();
		if (action == null)
			return;

		if ("select_data_done".equals(action)) {
			activity.isFavorite = ServiceLocator.getInstance().getFavoriteManager().isFavorited();
			activity.refreshBuyView();
			updateFavoriteIcon();
		} else if ("update_data_done".equals(action)) {
			// The state held before the update picks the message: false means the product was just
			// added, so the add-success toast shows and the state becomes true; the reverse
			// applies for removal.
			if (!activity.isFavorite) {
				activity.showToast(R.string.add_fav_success);
				activity.isFavorite = true;
			} else {
				activity.showToast(R.string.remove_fav_success);
				activity.isFavorite = false;
			}
			updateFavoriteIcon();
		} else if ("update_data_failed".equals(action)) {
			// On failure the state and icon stay unchanged, and the add-failed text shows
			// whichever direction was tried.
			activity.showToast(R.string.add_fav_failed);
		}
	}

}
