/*
 * Ties payment progress to the prepaid screen: while a payment runs, the loading indicator shows
 * and confirm is disabled so it cannot be pressed again, and both are undone when the payment
 * ends.
 */
package com.brataro.briverel.ui;

import com.brataro.briverel.ui.callback.PaymentCallback;

class AccountPrepaidLoadingListener implements PaymentCallback {

	final AccountPrepaidActivity activity;

	AccountPrepaidLoadingListener(AccountPrepaidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPaymentStart() {
		activity.showLoading();
		activity.confirmButton.setEnabled(false);

	}

	@Override
	public void onPaymentEnd() {
		activity.hideLoading();
		activity.confirmButton.setEnabled(true);
	}
}
