/*
 * Shows the client's orders in a pull-to-refresh list backed by the order list controller.
 * onCreate shows the loading state, binds the list and its refresh listener, fills the adapter
 * with the controller's cached orders, and then asks the controller to reload. Refresh results
 * come back as local broadcasts, which reach the receiver only between onStart and onStop.
 */
package com.brataro.briverel.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;
import android.widget.TextView;

import com.brataro.briverel.R;
import com.brataro.briverel.ServiceLocator;
import com.brataro.briverel.util.MainThreadHandler;
import com.brataro.briverel.ui.base.BaseInitActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.briverel.api.bean.ClientBean;
import com.briverel.api.bean.OrderBean;

import java.util.List;

/**
 * 订单中心界面
 * 
 */
public class OrderCenterActivity extends BaseInitActivity {

	private PullToRefreshListView orderListView;
	OrderAdapter orderAdapter;
	/**
	 * Wall-clock time in milliseconds at which initData asked the controller to reload.
	 */
	long lastLoadTime;
	long loadDoneTime;
	ClientBean client;

	private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new OrderCenterRefreshListener(this);
	private BroadcastReceiver refreshReceiver = new OrderCenterReceiver(this);

	/**
	 * Ends a pull gesture by posting a runnable to the main-thread handler, so it runs on the UI
	 * thread half a second later instead of at once.
	 */
	void completeRefreshDelayed(PullToRefreshBase<ListView> pullToRefreshBase) {
		MainThreadHandler.getHandler().postDelayed(new OrderCenterRefreshRunnable(this, pullToRefreshBase), 500);
	}

	@Override
	protected void initViews() {

		orderListView = (PullToRefreshListView) findViewById(R.id.order_list);
		// The empty view is shown in place of the list while the adapter holds no orders.
		orderListView.setEmptyView(findViewById(R.id.order_list_null));
		orderListView.setOnRefreshListener(refreshListener);
		((TextView) findViewById(R.id.title)).setText(R.string.order_center);

	}

	@Override
	protected void initData() {

		List<OrderBean> orders = ServiceLocator.getInstance().getOrderListController().getOrders();
		orderAdapter = new OrderAdapter(this, this, orders);
		orderListView.setAdapter(orderAdapter);
		orderListView.setOnItemClickListener(new OrderItemClickListener(this));
		// The reload is requested after the adapter is attached, so the cached orders are on
		// screen first and the reload's outcome arrives later by broadcast.
		ServiceLocator.getInstance().getOrderListController().reload();
		lastLoadTime = System.currentTimeMillis();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because every findViewById there depends on it.
		setContentView(R.layout.activity_order_center);
		showLoading();
		initViews();
		initData();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Covers the refresh and older-page outcomes plus the network error action; onStop removes
		// this registration, so each onStart registers afresh.
		IntentFilter intentFilter = new IntentFilter("refresh_order_list_done");
		intentFilter.addAction("refresh_order_list_failed");
		intentFilter.addAction("request_old_order_list_done");
		intentFilter.addAction("request_old_order_list_failed");
		intentFilter.addAction("request_old_order_list_finish");
		intentFilter.addAction("login network err");
		LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, intentFilter);
	}

	@Override
	protected void onStop() {
		super.onStop();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
	}


}
