/*
 * Updates the personal screen from broadcasts. A finished refresh reloads the client info, and
 * network and refresh failures each show a toast. A message-load success shows or hides the unread
 * badge, using the count read from the notification repository when the broadcast arrives. Other
 * actions are ignored.
 */
package com.brataro.briverel.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brataro.briverel.R;
import com.brataro.briverel.ServiceLocator;

class PersonalMessageReceiver extends BroadcastReceiver {

	final PersonalActivity activity;

	PersonalMessageReceiver(PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent == null)
			return;

		String action = intent.getAction();
		if (action == null)
			return;

		if (action.equals("refresh done")) {
			activity.loadClientInfo();
		} else if (action.equals("login network err")) {
			activity.showToast(R.string.toast_network_err);
		} else if (action.equals("refresh failed")) {
			activity.showToast(R.string.server_is_busy);
		} else if ("MESSAGE_LOAD_SUCCESS".equals(action)) {
			int count = ServiceLocator.getInstance().getNotificationRepository().countUnread();
			// A count of 0 hides the badge entirely; 3 unread shows the badge with the text "3".
			if (count != 0) {
				activity.newMessageView.setVisibility(View.VISIBLE);
				activity.newMessageView.setText(count + "");
			} else {
				activity.newMessageView.setVisibility(View.GONE);
			}
		}
	}

}
