/*
 * While a payment runs, shows loading and disables the action bar's pay button so it cannot be
 * pressed again. When the payment ends, it hides loading and re-enables the button.
 */
package com.brataro.briverel.ui;

import com.brataro.briverel.R;
import com.brataro.briverel.ui.callback.PaymentCallback;

class PaymentLoadingListener implements PaymentCallback {

	final PaymentActivity activity;

	PaymentLoadingListener(PaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPaymentStart() {
		activity.showLoading();
		activity.actionBar.findViewById(R.id.payment_action_pay).setEnabled(false);

	}

	@Override
	public void onPaymentEnd() {
		activity.hideLoading();
		activity.actionBar.findViewById(R.id.payment_action_pay).setEnabled(true);
	}
}
