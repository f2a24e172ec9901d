/*
 * Handles broadcasts from the reset password flow. A received code is stored on the activity as
 * expectedCode, and each other listed outcome shows a toast; unlisted actions are ignored. A
 * network error and a failed reset also set canSubmitCode, letting the user submit again.
 */
package com.brataro.briverel.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brataro.briverel.R;
import com.brataro.briverel.ServiceLocator;

class ResetPasswordReceiver extends BroadcastReceiver {

	final ResetPasswordActivity activity;

	ResetPasswordReceiver(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null)
			return;

		String action = intent.getAction();
		if (action == null)
			return;

		if (action.equals("get_vccode_done")) {
			// Read from the verification code manager at the moment this broadcast arrives.
			activity.expectedCode = ServiceLocator.getInstance().getVerificationCodeManager().getVerificationCode();
		} else if (action.equals("net_err")) {
			activity.canSubmitCode = true;
			activity.showToast(R.string.toast_network_err);
		} else if (action.equals("reset_password_success")) {
			activity.showToast(R.string.briverel_warm_tips);
		} else if (action.equals("no_exist_client")) {
			activity.showToast(R.string.phone_unregister);
		} else if (action.equals("reset_password_fail")) {
			activity.canSubmitCode = true;
			activity.showToast(R.string.verification_code_overdue);
		} else if (action.equals("server_is_busy")) {
			activity.showToast(R.string.server_is_busy);
		}
	}
}
