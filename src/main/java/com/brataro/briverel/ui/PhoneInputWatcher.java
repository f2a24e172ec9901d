/*
 * Enables the get-code view only when the trimmed phone text is exactly 11 characters and no
 * countdown is running, and greys it out otherwise. Only afterTextChanged acts; the other two
 * callbacks are empty.
 */
package com.brataro.briverel.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.brataro.briverel.R;

class PhoneInputWatcher implements TextWatcher {

	final ResetPasswordActivity activity;

	PhoneInputWatcher(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		if (activity.phoneEdit.getText().toString().trim().length() == 11) {
			// A counter at 60, or at or below 0, counts as idle, since CodeCountdownRunnable
			// resets it to 60 when it ends. A mid-countdown value such as 45 leaves the view as
			// the countdown set it.
			if (activity.countdownSeconds <= 0 || activity.countdownSeconds == 60) {
				activity.getCodeView.setEnabled(true);
				activity.getCodeView.setTextColor(activity.getResources().getColor(R.color.black));
			}
		} else {
			// Any other length disables the view, even during a countdown, whose ticks keep
			// updating its text.
			activity.getCodeView.setEnabled(false);
			activity.getCodeView.setTextColor(activity.getResources().getColor(R.color.darkgray));
		}
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {

	}
}
