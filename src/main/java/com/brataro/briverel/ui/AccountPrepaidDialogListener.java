/*
 * Handles a pick from the prepaid amount dialog: the chosen option's text is shown and parsed to a
 * float, the pay manager receives it as the amount, the dialog closes and confirm is enabled.
 */
package com.brataro.briverel.ui;

import android.content.DialogInterface;

import com.brataro.briverel.ServiceLocator;

class AccountPrepaidDialogListener implements DialogInterface.OnClickListener {

	final AccountPrepaidActivity activity;

	AccountPrepaidDialogListener(AccountPrepaidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.selectedAmountView.setText(activity.amountOptions.get(which).toString());
		// The option text is trimmed before parsing; text that is not a number makes Float.valueOf
		// throw.
		activity.selectedAmount = Float.valueOf(activity.amountOptions.get(which).toString().trim());
		ServiceLocator.getInstance().getPayManager().setPayAmount(activity.selectedAmount);
		activity.dialog.dismiss();
		activity.confirmButton.setEnabled(true);
	}
}
