/*
 * Lists the account's balance transactions in a pull-to-refresh list whose first row is a header
 * of column titles. The rows come from the pay log manager's cached list. initData attaches them,
 * asks the manager to refresh and shows the loading state. Refresh and older-page results arrive
 * as local broadcasts, handled by a receiver that is registered in onStart and removed in onStop.
 * A finished pull gesture is closed half a second later on the main thread.
 */
package com.brataro.briverel.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brataro.briverel.R;
import com.brataro.briverel.ServiceLocator;
import com.brataro.briverel.util.MainThreadHandler;
import com.brataro.briverel.ui.base.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.briverel.api.bean.ClientBalanceLogBean;

import java.util.List;

/**
 * 账户交易记录界面
 * 
 */
public class PayLogActivity extends BaseActivity {

	private PullToRefreshListView payLogListView;
	PayLogAdapter payLogAdapter;

	// 下拉刷新监听器
	private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PayLogRefreshListener(this);
	// 接收刷新结果的广播接收器
	private BroadcastReceiver refreshReceiver = new PayLogReceiver(this);

	/**
	 * Posts the runnable that ends the pull gesture to the main-thread handler with a 500 ms
	 * delay.
	 */
	void completeRefreshDelayed(PullToRefreshBase<ListView> pullToRefreshBase) {
		MainThreadHandler.getHandler().postDelayed(new PayLogRefreshRunnable(this, pullToRefreshBase), 500);
	}

	protected void initViews() {

		payLogListView = (PullToRefreshListView) findViewById(R.id.pay_log_list);
		payLogListView.setEmptyView(findViewById(R.id.pay_log_empty_view));
		payLogListView.setOnRefreshListener(refreshListener);
		((TextView) findViewById(R.id.title)).setText(R.string.pay_log_title);
		findViewById(R.id.back).setVisibility(View.VISIBLE);

	}

	@SuppressLint("InflateParams")
	protected void initData() {

		List<ClientBalanceLogBean> logs = ServiceLocator.getInstance().getPayLogManager().getPayLogList();
		payLogAdapter = new PayLogAdapter(this, logs);
		// The header reuses the row layout, so its four column titles line up with each row's
		// cells. Inflating it with a null parent is what the lint suppression covers.
		LinearLayout header = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.pay_log_item, null);
		((TextView) header.findViewById(R.id.time)).setText(R.string.pay_log_time);
		((TextView) header.findViewById(R.id.action)).setText(R.string.pay_log_action);
		((TextView) header.findViewById(R.id.receipt_and_payment)).setText(R.string.pay_log_receivpt_and_pay);
		((TextView) header.findViewById(R.id.yu_e)).setText(R.string.pay_log_yu_e);
		// The header is added before setAdapter, because ListView on older platform versions
		// rejects addHeaderView once an adapter is set.
		payLogListView.getRefreshableView().addHeaderView(header);

		payLogListView.setAdapter(payLogAdapter);

		ServiceLocator.getInstance().getPayLogManager().refresh();

		showLoading();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paylog);
		initViews();
		initData();
	}

	@Override
	protected void onStart() {
		super.onStart();
		IntentFilter intentFilter = new IntentFilter("refresh_pay_log_done");
		intentFilter.addAction("refresh_pay_log_failed");
		intentFilter.addAction("request_old_log_done");
		intentFilter.addAction("request_old_pay_log_failed");
		intentFilter.addAction("request_old_log_finish");
		intentFilter.addAction("login network err");
		LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, intentFilter);
	}

	@Override
	protected void onStop() {
		// Unregisters before super.onStop, pairing the registration made in onStart.
		if (refreshReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
		}
		super.onStop();
	}


}
