/*
 * Lists locally stored messages. On every resume the notification repository is asked to load all
 * messages; the result arrives as a MESSAGE_LOAD_SUCCESS broadcast to MessageLoadReceiver, which
 * is registered only between onStart and onStop. Tapping a row opens MessageDetailActivity with
 * that row's id, and onDestroy closes the cursor.
 */
package com.brataro.briverel.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.brataro.briverel.R;
import com.brataro.briverel.ServiceLocator;
import com.brataro.briverel.ui.base.BaseActivity;

/**
 * 消息中心
 * */
public class MessageCenterActivity extends BaseActivity {
	MessageCenterAdapter messageAdapter;
	/**
	 * Still null when the adapter is created; the click handler reads it and onDestroy closes it
	 * if it was set.
	 */
	Cursor messageCursor;
	/** 消息列表 */
	ListView messageList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_messagecenter);
		// The loading overlay is shown here and is not hidden anywhere in this class.
		showLoading();
		messageAdapter = new MessageCenterAdapter(this, this, messageCursor);
		findViews();
		bindData();
	}
	/**
	 * 收集view
	 */
	protected void findViews() {
		findViewById(R.id.back).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.title))
				.setText(R.string.message_center);
		messageList = (ListView) findViewById(R.id.message_listview);
		messageList.setEmptyView(findViewById(R.id.order_list_null));
		messageList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The row position is used as the cursor position. Column 0, read as an int, is
				// sent under "data" with the action MESSAGE_LOAD_SUCCESS, which is what
				// MessageDetailActivity checks for a lookup by id.
				messageCursor.moveToPosition(position);
				Intent intent = new Intent(MessageCenterActivity.this,
						MessageDetailActivity.class);
				intent.setAction("MESSAGE_LOAD_SUCCESS");
				intent.putExtra("data", messageCursor.getInt(0));
				startActivity(intent);
			}
		});
	}
	/**
	 * 读取本地消息
	 */
	private void loadMessages() {
		ServiceLocator.getInstance().getNotificationRepository().loadAll(this);
	}
	/**
	 * 绑定数据
	 */
	protected void bindData() {
	}
	/**
	 * 消息接收
	 */
	private BroadcastReceiver messageReceiver = new MessageLoadReceiver(this);
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (messageCursor != null)
			messageCursor.close();
	}
	@Override
	protected void onStart() {
		super.onStart();
		IntentFilter filter = new IntentFilter(
				"MESSAGE_LOAD_SUCCESS");
		LocalBroadcastManager.getInstance(this).registerReceiver(
				messageReceiver, filter);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume lets changes made while away show up, such as messages marked
		// read on the detail screen.
		loadMessages();
	}
	@Override
	protected void onStop() {
		super.onStop();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(
				messageReceiver);
	}
}
