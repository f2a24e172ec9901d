/*
 * Handles the logout confirm dialog: on the OK id the client is logged out, the login screen opens
 * and this screen finishes; the dialog closes either way.
 */
package com.brataro.briverel.ui;

import android.content.DialogInterface;

import com.brataro.briverel.R;
import com.brataro.briverel.ServiceLocator;

class PersonalLogoutListener implements DialogInterface.OnClickListener {

	final PersonalActivity activity;

	PersonalLogoutListener(PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == R.id.dialog_ok) {
			ServiceLocator.getInstance().getClientManager().logout();
			activity.openActivity(LoginActivity.class);
			activity.finish();
		}
		dialog.dismiss();
	}

}
