/*
 * Shows an order's items and total and starts payment for it. The order is either the cart's order
 * or an existing order picked by index from the intent. initData needs a logged-in client; it
 * fills the user info, loads the order and its entries, adds one inflated row per entry and shows
 * the placed price. onPay branches on the selected way: way 0 calls startPay with the amount in
 * cents unless orders are still pending, and way 2 asks for confirmation in a dialog before a
 * balance payment. Payment outcomes arrive as local broadcasts while the activity is started, and
 * every finish clears the cart.
 */
package com.brataro.briverel.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brataro.briverel.BaseApplication;
import com.brataro.briverel.OrderListController;
import com.brataro.briverel.R;
import com.brataro.briverel.ResponseFactory;
import com.brataro.briverel.ServiceLocator;
import com.brataro.briverel.ui.base.BaseTitleActivity;
import com.brataro.briverel.ui.callback.PaymentCallback;
import com.brataro.briverel.ui.payment.PaymentActionBar;
import com.brataro.briverel.ui.payment.PaymentWaySelector;
import com.brataro.briverel.ui.payment.UserBaseInfoView;
import com.brataro.briverel.util.ActivityRouter;
import com.brataro.briverel.widgets.ResultDialog;
import com.briverel.api.app.request.PayOrderRequest;
import com.briverel.api.bean.ClientBean;
import com.briverel.api.bean.OrderBean;
import com.briverel.api.bean.OrderEntryBean;

import java.util.List;

/**
 * 支付界面
 * 
 */
public class PaymentActivity extends BaseTitleActivity {

	private LinearLayout itemContainer;
	/**
	 * These views belong to the row most recently inflated by inflateItemView; addOrderItems fills
	 * them before the next row replaces them.
	 */
	private TextView itemNameView;
	private TextView itemQuantityView;
	private TextView itemSubtotalView;
	private PaymentWaySelector paymentWaySelector;

	PaymentActionBar actionBar;
	private UserBaseInfoView userInfoView;

	/**
	 * Set by onPay to the selected way before the balance confirmation, and sent in the pay
	 * request by payByBalance.
	 */
	private Integer payType;
	private List<OrderEntryBean> orderEntries;
	private OrderBean order;

	private boolean isExistingOrder;// 是否为已存在订单

	private BroadcastReceiver payReceiver = new PaymentResultReceiver(this);

	PaymentCallback payCallback = new PaymentLoadingListener(this);

	private void loadOrderData() {
		OrderListController orderListController = ServiceLocator.getInstance().getOrderListController();
		// A missing P_ID yields -2, which selects the cart order and clears the controller's
		// selection with -1. Any other value is used as an index into the controller's order list.
		Integer orderIndex = getIntent().getIntExtra("P_ID", -2);
		if (orderIndex == -2 || orderIndex == null) {
			// 未传入订单id时，使用购物车中的订单
			order = ServiceLocator.getInstance().getCart().getOrder();
			orderEntries = ServiceLocator.getInstance().getCart().getEntries();
			actionBar.setData(null);
			orderListController.setSelectedIndex(-1);
		} else {
			// Existing orders are priced in addOrderItems from each entry's stored single price
			// instead of the item's current price.
			isExistingOrder = true;
			order = orderListController.getOrders().get(orderIndex);
			orderEntries = order.getOrderEntryList();
			actionBar.setData(orderIndex);
			orderListController.setSelectedIndex(orderIndex);
		}
	}

	/**
	 * 添加订单时向界面上加入订单项
	 */
	private void addOrderItems() {
		for (int i = 0; i < orderEntries.size(); i++) {
			// inflateItemView also points the three row fields at the new row's views, so it must
			// run before the setText calls below.
			View itemView = inflateItemView();
			OrderEntryBean orderItem = orderEntries.get(i);

			// 向view中填数据
			itemNameView.setText(orderItem.getItem().getName());

			int quantity = orderItem.getQuantity();
			String format = BaseApplication.getInstance().getString(R.string.payment_item_quantity);
			itemQuantityView.setText(String.format(format, quantity));

			// The subtotal is unit price times quantity; for example, 3.5 × 4 gives 14.0, which is
			// then formatted with the payment_subtotal string.
			float subtotal = 0.0f;
			if (!isExistingOrder) {
				// 如果是购物车订单，使用当前价格
				subtotal = orderItem.getItem().getPrice().floatValue() * quantity;
			} else {
				// 如果是已存在订单
				subtotal = orderItem.getSinglePrice().floatValue() * quantity;
			}
			format = BaseApplication.getInstance().getString(R.string.payment_subtotal);
			itemSubtotalView.setText(String.format(format, subtotal));
			itemContainer.addView(itemView);
		}
	}

	/**
	 * 填充物品信息的view
	 */
	private View inflateItemView() {
		// Inflated without a parent; addOrderItems adds it to itemContainer once it is filled.
		View goodsInfoItemView = LayoutInflater.from(this).inflate(R.layout.payment_goods_info_item, null);
		itemNameView = (TextView) goodsInfoItemView.findViewById(R.id.product_info_title);
		itemQuantityView = (TextView) goodsInfoItemView.findViewById(R.id.product_info_num);
		itemSubtotalView = (TextView) goodsInfoItemView.findViewById(R.id.product_info_price);
		return goodsInfoItemView;
	}


	/**
	 * 点击“确定并去付款”按钮，进行余额付款。 根据订单号向服务器发起付款。
	 */
	final void payByBalance() {
		ClientBean client = ServiceLocator.getInstance().getClientManager().getClient();
		// Example: a balance of 20.0 against a placed price of 25.0 shows the balance error, ends
		// the payment callback and closes the screen. A balance equal to the price goes through to
		// the request.
		float placedPrice = order.getPlacedPrice().floatValue();
		// 先检查余额
		if (client.getBalance().floatValue() < placedPrice) {
			showToast(R.string.toast_pay_ye_err);
			payCallback.onPaymentEnd();
			finish();
		} else {
			PayOrderRequest request = new PayOrderRequest();
			request.setClientId(client.getId());
			request.setOrderId(order != null ? order.getId() : null);
			request.setPayType(payType);
			ServiceLocator.getInstance().getPayManager().submitPayOrder(request);
		}
	}

	@Override
	protected void initViews() {
		itemContainer = (LinearLayout) findViewById(R.id.payment_order_item_info);
		paymentWaySelector = (PaymentWaySelector) findViewById(R.id.payment_way_group);
		actionBar = (PaymentActionBar) findViewById(R.id.payment_action_bar);
		userInfoView = (UserBaseInfoView) findViewById(R.id.payment_user_info);
	}

	@Override
	protected void initData() {
		ClientBean client = ServiceLocator.getInstance().getClientManager().getClient();
		if (client == null) {
			showToast(R.string.data_was_old);
			openActivity(LoginActivity.class);
		} else {

			findViewById(R.id.back).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.title)).setText(R.string.payment_title);
			userInfoView.setData(client);

			loadOrderData();

			addOrderItems();

			float placedPrice = order.getPlacedPrice().floatValue();
			((TextView) findViewById(R.id.payment_total)).setText(String.format(getResources().getString(R.string.payment_total), placedPrice));
		}
	}

	@Override
	public void finish() {
		// Every finish, including the one after a failed balance check, empties the cart and sends
		// _KEY_SHOPPING_NUM_CHANGED as a local broadcast.
		ServiceLocator.getInstance().getCart().clear();
		LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("_KEY_SHOPPING_NUM_CHANGED"));
		super.finish();
	}

	// 响应拨打电话按钮，进行拨号
	public void onCall(View view) {
		ActivityRouter.call(this, ServiceLocator.getInstance().getClientManager().getClient().getMarket().getPhone());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment);
		initViews();
		initData();
		wxApi.registerApp("YOUR_WX_APP_ID");
		initialized = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// When finishOnPause is set, leaving the screen closes it, and that also clears the cart
		// through finish.
		if (finishOnPause) {
			finish();
		}
	}

	public void onPay(View view) {
		int paymentWay = paymentWaySelector.getPaymentWay();
		switch (paymentWay) {
		case 0:
			List<Integer> pendingOrderIds = ServiceLocator.getInstance().getOrderListController().getPendingOrderIds();
			// While any order id is pending, the user is asked to refresh, the order list is
			// reloaded and no payment starts on this tap.
			if (pendingOrderIds != null && !pendingOrderIds.isEmpty()) {
				showToast(R.string.refresh_order_list);
				ServiceLocator.getInstance().getOrderListController().reload();
			} else {
				// 取订单金额并发起支付，金额以分为单位
				float payNum = actionBar.getPayNum();
				Integer orderId = order.getId();
				ServiceLocator.getInstance().getPayManager().setPayUsing(1);
				// The amount is converted to cents by multiplying by 100 and truncating, so 12.5
				// becomes 1250. When ResponseFactory.testServer is set, 1 is sent instead.
				startPay((ResponseFactory.testServer ? (long) (1) : (long) (payNum * 100)), orderId, payCallback);
			}
			break;
		case 2:
			// 如果是余额支付
			this.payType = paymentWay;

			// A balance payment waits for the confirmation dialog, whose listener is built with
			// this activity.
			ResultDialog.showResult(this, R.string.tips_payment_ye_do, new PaymentDialogListener(this));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registered in onStart and removed in onStop, so pay results, low_stocks and network
		// errors are received only while the screen is started.
		IntentFilter intentFilter = new IntentFilter("pay_done");
		intentFilter.addAction("pay_failed");
		intentFilter.addAction("login network err");
		intentFilter.addAction("low_stocks");
		LocalBroadcastManager.getInstance(this).registerReceiver(payReceiver, intentFilter);
	}

	@Override
	protected void onStop() {
		super.onStop();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(payReceiver);
	}

}
