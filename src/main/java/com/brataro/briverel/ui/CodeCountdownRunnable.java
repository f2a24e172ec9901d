/*
 * Drives the once-a-second countdown on the get-code view. Each run shows the remaining seconds in
 * the wait text, reposts itself and decrements countdownSeconds. At zero it cancels the pending
 * post, restores the label and colour, enables the view and resets the counter to 60 for the next
 * request.
 */
package com.brataro.briverel.ui;

import com.brataro.briverel.R;
import com.brataro.briverel.util.MainThreadHandler;

class CodeCountdownRunnable implements Runnable {

	final ResetPasswordActivity activity;

	CodeCountdownRunnable(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.getCodeView.setText(String.format(activity.waitText, activity.countdownSeconds));
		activity.getCodeView.setTextColor(activity.getResources().getColor(R.color.darkgray));
		// Reposted before the zero check so the next tick is queued; removeCallbacks below cancels
		// it. Starting at 60, the text shows 60 down to 1, and after the tick that shows 1 the
		// counter reaches 0 and the view resets.
		MainThreadHandler.getHandler().postDelayed(this, 1000);
		activity.countdownSeconds -= 1;
		if (activity.countdownSeconds <= 0) {
			MainThreadHandler.getHandler().removeCallbacks(this);
			activity.getCodeView.setText(R.string.arefresh_get);
			activity.getCodeView.setTextColor(activity.getResources().getColor(R.color.black));
			activity.getCodeView.setEnabled(true);
			activity.countdownSeconds = 60;
		}

	}

}
