/*
 * Confirms a balance payment: on the OK id it signals payment start, then pays by balance; either
 * answer closes the dialog.
 */
package com.brataro.briverel.ui;

import android.content.DialogInterface;

import com.brataro.briverel.R;

class PaymentDialogListener implements DialogInterface.OnClickListener {

	final PaymentActivity activity;

	PaymentDialogListener(PaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == R.id.dialog_ok) {
			// Start is signalled first so loading shows and the pay button is disabled before the
			// payment runs.
			activity.payCallback.onPaymentStart();
			activity.payByBalance();
		}
		dialog.dismiss();
	}

}
