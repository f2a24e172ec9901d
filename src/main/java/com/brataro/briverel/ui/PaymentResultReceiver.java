/*
 * Closes the payment screen on any broadcast with a non-null action. Paid and failed results get a
 * toast and an analytics event, network and low-stock errors get only a toast, and unmatched
 * actions just end the payment.
 */
package com.brataro.briverel.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brataro.briverel.R;
import com.umeng.analytics.MobclickAgent;

class PaymentResultReceiver extends BroadcastReceiver {

	final PaymentActivity activity;

	PaymentResultReceiver(PaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null)
			return;

		String action = intent.getAction();
		if (action == null)
			return;

		if (action.equals("pay_done")) {
			activity.showToast(R.string.toast_pay_done);
			MobclickAgent.onEvent(activity, "ye_payment_success");
		} else if (action.equals("pay_failed")) {
			activity.showToast(R.string.toast_pay_failed);
			MobclickAgent.onEvent(activity, "ye_payment_failure");
		} else if (action.equals("login network err")) {
			activity.showToast(R.string.toast_network_err);
		} else if (action.equals("low_stocks")) {
			activity.showToast(R.string.low_stock);
		}
		// Runs for every non-null action, including unmatched ones. Ending the payment before
		// finish hides loading and re-enables the pay button.
		activity.payCallback.onPaymentEnd();
		activity.finish();
	}
}
