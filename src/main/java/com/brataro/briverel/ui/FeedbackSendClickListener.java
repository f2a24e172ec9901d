/*
 * Sends the typed feedback text. The field is cleared whatever it held; non-empty text is added as
 * a user reply, shown in the reply list, scrolled into view and synced.
 */
package com.brataro.briverel.ui;

import android.text.TextUtils;
import android.view.View;

import com.brataro.briverel.R;

class FeedbackSendClickListener implements View.OnClickListener {

	final UMengFeedBackPushActivity activity;

	FeedbackSendClickListener(UMengFeedBackPushActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button_frag_feedback_send:
			String content = activity.contentEdit.getText().toString();
			// Cleared before the emptiness check, so even blank input empties the field.
			activity.contentEdit.getEditableText().clear();
			if (!TextUtils.isEmpty(content)) {
				activity.conversation.addUserReply(content);
				activity.replyAdapter.setConversation(activity.conversation);
				activity.scrollToLatest();
				activity.syncConversation();
			}
			break;
		}
	}
}
