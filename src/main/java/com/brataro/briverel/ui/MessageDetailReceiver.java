/*
 * On the SELECT_SUCCESS broadcast, reads the first row of the notification repository's query
 * cursor and shows it in MessageDetailActivity. The _title column goes into the title view, and
 * the _urlPath column is stored on the activity and loaded into its web view. Other actions and
 * null intents are ignored.
 */
package com.brataro.briverel.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.brataro.briverel.R;
import com.brataro.briverel.ServiceLocator;

class MessageDetailReceiver extends BroadcastReceiver {

    final MessageDetailActivity activity;

    MessageDetailReceiver(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (action != null && "SELECT_SUCCESS".equals(action)) {
                Cursor cursor = ServiceLocator.getInstance().getNotificationRepository().getQueryCursor();
                // Nothing changes when the cursor is empty.
                if (cursor.moveToFirst()) {
                    activity.urlPath = cursor.getString(cursor.getColumnIndex("_urlPath"));
                    ((TextView) (activity.findViewById(R.id.title)))
                            .setText(cursor.getString(cursor.getColumnIndex("_title")));
                    // JavaScript is enabled and a plain WebViewClient is set before loading, so
                    // pages and followed links load inside this web view.
                    activity.contentView.getSettings().setJavaScriptEnabled(true);
                    activity.contentView.setWebViewClient(new WebViewClient());
                    activity.contentView.loadUrl(activity.urlPath);
                }
            }
        }
    }
}
