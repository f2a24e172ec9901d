/*
 * Shows one message in a WebView. When opened from the message list with action
 * MESSAGE_LOAD_SUCCESS and an int "data", it marks that id read and queries it, and the result
 * comes back as a SELECT_SUCCESS broadcast to MessageDetailReceiver. Otherwise "data" is read as a
 * NotificationBean: it is marked read by its time, its URL is loaded with JavaScript on, and its
 * title is shown. Back goes through the page history before leaving.
 */
package com.brataro.briverel.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.brataro.briverel.R;
import com.brataro.briverel.ServiceLocator;
import com.brataro.briverel.ui.base.BaseActivity;
import com.briverel.api.bean.NotificationBean;

/**
 * 消息详情
 * */
public class MessageDetailActivity extends BaseActivity {
	WebView contentView;
	String urlPath;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detail);
		// Registered before queryById runs, so the result broadcast has a receiver, and it stays
		// registered until onDestroy.
		IntentFilter filter = new IntentFilter("SELECT_SUCCESS");
		LocalBroadcastManager.getInstance(this).registerReceiver(
				selectReceiver, filter);
		findViews();
		Intent intent = getIntent();
		if (intent != null) {
			String action = intent.getAction();
			// -1 means no id, which sends the flow to the NotificationBean branch.
			int messageId = -1;
			if (action != null
					&& "MESSAGE_LOAD_SUCCESS".equals(action))
				messageId = intent.getIntExtra("data", -1);
			if (messageId != -1) {
				ServiceLocator.getInstance().getNotificationRepository().markReadById(messageId, this);
				ServiceLocator.getInstance().getNotificationRepository()
						.queryById(this, messageId);
			}
			else {
				// The same "data" key holds a serialized NotificationBean when the action is not
				// the list's.
				NotificationBean notification = (NotificationBean) intent
						.getSerializableExtra("data");
				if (notification != null) {
					ServiceLocator.getInstance().getNotificationRepository()
					.markReadByTime(notification.getTime(), this);
					urlPath = notification.getUrlPath();
					contentView.getSettings().setJavaScriptEnabled(true);
					// A plain WebViewClient keeps link navigation inside this WebView instead of
					// handing it to another app.
					contentView.setWebViewClient(new WebViewClient());
					contentView.loadUrl(urlPath);
					((TextView) findViewById(R.id.title))
							.setText(notification.getTitle());
				}
			}

		}
	}

	protected void findViews() {
		findViewById(R.id.back).setVisibility(View.VISIBLE);
		contentView = (WebView) findViewById(R.id.message_content);
	}

	private BroadcastReceiver selectReceiver = new MessageDetailReceiver(this);

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(selectReceiver);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back steps through the WebView's history first and closes the screen only when there is
		// no page left.
		if (contentView.canGoBack())
			contentView.goBack();
		else
			super.onBackPressed();
	}
}
