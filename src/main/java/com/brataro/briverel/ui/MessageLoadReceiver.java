/*
 * When the message list finishes loading, fetches a fresh notification cursor into the activity
 * and shows it in the list.
 */
package com.brataro.briverel.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brataro.briverel.ServiceLocator;

class MessageLoadReceiver extends BroadcastReceiver {
    final MessageCenterActivity activity;

    MessageLoadReceiver(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                if ("MESSAGE_LOAD_SUCCESS".equals(action)) {
                    activity.messageCursor = ServiceLocator.getInstance().getNotificationRepository().getNotificationCursor();
                    // The adapter is attached and handed the cursor only when the cursor has at
                    // least one row; with zero rows the list is left as it was, but the loading
                    // indicator is hidden in both cases.
                    if (activity.messageCursor.moveToFirst()) {
                        activity.messageList.setAdapter(activity.messageAdapter);
                        activity.messageAdapter.changeCursor(activity.messageCursor);
                    }
                    activity.hideLoading();
                }
            }
        }

    }
}
