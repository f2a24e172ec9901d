/*
 * Holds the title and info text views of one account row, so AccountAdapter can refill a recycled
 * row without looking them up again.
 */
package com.brataro.briverel.ui;

import android.widget.TextView;

class AccountViewHolder {

	final AccountActivity activity;

	AccountViewHolder(AccountActivity activity) {
		this.activity = activity;
	}

	public TextView titleView;

	public TextView infoView;
}
