/*
 * Keeps the four text views of one pay log row, so PayLogAdapter can refill a recycled row without
 * looking them up again.
 */
package com.brataro.briverel.ui;

import android.widget.TextView;

class PayLogViewHolder {

	final PayLogActivity activity;

	TextView timeView;

	TextView actionView;

	TextView amountView;

	TextView balanceView;

	PayLogViewHolder(PayLogActivity activity) {
		this.activity = activity;
	}
}
