/*
 * Handles the answer to the delete-favorite confirmation dialog. On the OK button it asks the
 * favorite manager to update the tapped item for the signed-in user and shows loading, or opens
 * login when no user is set. The dialog is dismissed in every case.
 */
package com.brataro.briverel.ui;

import android.content.DialogInterface;
import android.view.View;

import com.brataro.briverel.R;
import com.brataro.briverel.ServiceLocator;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final MyFavoriteClickListener listener;

	final View view;

	DeleteConfirmListener(MyFavoriteClickListener listener, View view) {
		this.listener = listener;
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// Only the dialog_ok id acts; any other button falls through to the dismissal.
		if (which == R.id.dialog_ok) {
			if (listener.activity.userId != null) {
				// The item id is read back from the delete icon's tag, which MyFavoriteAdapter
				// sets to the item id.
				ServiceLocator.getInstance()
						.getFavoriteManager()
						.updateFavorite(listener.activity.userId,
								(Integer) (view.getTag()), true);
				listener.activity.showLoading();
			} else {
				listener.activity.openActivity(LoginActivity.class);
			}
		}
		dialog.dismiss();
	}

}
