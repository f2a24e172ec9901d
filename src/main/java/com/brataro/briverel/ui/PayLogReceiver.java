/*
 * Handles pay-log broadcasts for PayLogActivity. Loading is hidden for any non-null action. A
 * refresh or older-page success passes the manager's whole log list to the adapter, and the
 * failure, finish and network-error actions each show a toast.
 */
package com.brataro.briverel.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brataro.briverel.R;
import com.brataro.briverel.ServiceLocator;
import com.briverel.api.bean.ClientBalanceLogBean;

import java.util.List;

class PayLogReceiver extends BroadcastReceiver {

	final PayLogActivity activity;

	PayLogReceiver(PayLogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}
		String action = intent.getAction();
		if (action == null) {
			return;
		}
		// Hidden before the actions are matched, so unrecognized actions also end the loading
		// state.
		activity.hideLoading();
		if (action.equals("refresh_pay_log_done")
				|| action.equals("request_old_log_done")) {
			List<ClientBalanceLogBean> logs = ServiceLocator
					.getInstance().getPayLogManager().getPayLogList();
			activity.payLogAdapter.setLogs(logs);
		} else if (action.equals("refresh_pay_log_failed")
				|| action.equals("request_old_pay_log_failed")) {
			activity.showToast(R.string.toast_refresh_err);
		} else if (action.equals("request_old_log_finish")) {
			activity.showToast(R.string.toast_refresh_finish);
		} else if (action.equals("login network err")) {
			activity.showToast(R.string.toast_network_err);
		}
	}
}
