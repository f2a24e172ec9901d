/*
 * Shows one order's details by handing the current client and an order index from the intent to
 * four custom sub-views. onCreate removes the window title, sets the layout, looks up the
 * sub-views and then binds them, so initViews must run before bindData. The call button dials the
 * phone number of the client's market.
 */
package com.brataro.briverel.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.brataro.briverel.R;
import com.brataro.briverel.ServiceLocator;
import com.brataro.briverel.ui.base.BaseActivity;
import com.brataro.briverel.ui.order.OrderDetailClientInfoView;
import com.brataro.briverel.ui.order.OrderDetailHeadStateView;
import com.brataro.briverel.ui.order.OrderDetailPaydInfoView;
import com.brataro.briverel.ui.order.OrderDetailProductInfoView;
import com.brataro.briverel.util.ActivityRouter;
import com.briverel.api.bean.ClientBean;

/**
 * 订单详情Activity
 * 
 */
public class OrderDetailActivity extends BaseActivity {

	private OrderDetailClientInfoView clientInfoView;
	private OrderDetailProductInfoView productInfoView;
	private OrderDetailPaydInfoView payInfoView;
	private OrderDetailHeadStateView headStateView;

	private ClientBean client;

	private void bindData() {
		// With no client held by the client manager, the user sees the data_was_old message and
		// the login screen is opened.
		client = ServiceLocator.getInstance().getClientManager().getClient();
		if (client == null) {
			showToast(R.string.data_was_old);
			openActivity(LoginActivity.class);
		}
		// P_ID is read as an int and passed as the same order index to the product, pay and head
		// views; the pay view also receives this activity.
		int orderIndex = getIntent().getExtras().getInt("P_ID");

		clientInfoView.setData(client);
		productInfoView.setData(orderIndex);
		payInfoView.bindOrder(orderIndex, this);
		headStateView.setData(orderIndex);
	}

	protected void initViews() {
		clientInfoView = (OrderDetailClientInfoView) findViewById(R.id.order_detail_client_info);
		productInfoView = (OrderDetailProductInfoView) findViewById(R.id.order_detail_product_info);
		payInfoView = (OrderDetailPaydInfoView) findViewById(R.id.order_detail_pay_way);
		headStateView = (OrderDetailHeadStateView) findViewById(R.id.order_detail_head_view);
	}

	protected void initData() {
		findViewById(R.id.back).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.title)).setText(R.string.order_detail);
		bindData();
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Dials the phone number of the client's market. A missing client or market shows the client
	 * error toast and returns without dialing.
	 */
	public void onCall(View view) {
		ClientBean client = ServiceLocator.getInstance().getClientManager().getClient();
		if (client == null || client.getMarket() == null) {
			showToast(R.string.toast_client_err);
			return;
		}
		ActivityRouter.call(this, client.getMarket().getPhone());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be called before setContentView, or the platform refuses to add the window feature.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_order_detail);
		initViews();
		initData();
	}

}
