/*
 * Runnable that asks the feedback screen's agent to update the user info, on whatever thread runs
 * it.
 */
package com.brataro.briverel.ui;

class FeedbackUpdateRunnable implements Runnable {

	final UMengFeedBackPushActivity activity;

	FeedbackUpdateRunnable(UMengFeedBackPushActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.feedbackAgent.updateUserInfo();
	}
}
