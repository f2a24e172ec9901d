/*
 * Timer task that sends a message with what set to 1 to the feedback screen's sync handler, so the
 * sync runs on the handler's thread rather than the timer's.
 */
package com.brataro.briverel.ui;

import android.os.Message;

import java.util.TimerTask;

class FeedbackSyncTask extends TimerTask {

	final UMengFeedBackPushActivity activity;

	FeedbackSyncTask(UMengFeedBackPushActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = 1;
		activity.syncHandler.sendMessage(message);
	}

}
