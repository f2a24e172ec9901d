/*
 * Turns messages whose what field is 1 into a conversation sync on the feedback screen, running it
 * on this handler's thread; other codes are ignored.
 */
package com.brataro.briverel.ui;

import android.os.Handler;
import android.os.Message;

final class FeedbackHandler extends Handler {

	private UMengFeedBackPushActivity activity;

	public FeedbackHandler(UMengFeedBackPushActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// 1 is the code FeedbackSyncTask sends.
		if (msg.what == 1) { // 更新UI
			activity.syncConversation();
		}
	}
}
