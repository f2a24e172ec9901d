/*
 * Cart screen. Plus or minus on a row moves one unit between the item's stock and its cart entry,
 * so stock plus cart quantity stays the same. Deleting, or reducing from one, asks for
 * confirmation first. Each change redraws the list and the cost bar and broadcasts
 * _KEY_SHOPPING_NUM_CHANGED. Checkout hands the cart to the shared PlaceOrderManager, and the
 * outcome arrives as a local broadcast handled by CartReceiver, registered only between onStart
 * and onStop.
 */
package com.brataro.briverel.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brataro.briverel.R;
import com.brataro.briverel.ServiceLocator;
import com.brataro.briverel.adapter.ShoppingCartAdapter;
import com.brataro.briverel.ui.base.BaseInitActivity;
import com.brataro.briverel.ui.closing.ClosingCostBar;
import com.brataro.briverel.widgets.ConfirmDialog;
import com.briverel.api.bean.ItemBean;
import com.briverel.api.bean.OrderEntryBean;

/**
 * 购物车界面：调整数量、删除，结算下单
 */
public class CartActivity extends BaseInitActivity implements View.OnClickListener {

	ShoppingCartAdapter cartAdapter;
	private ClosingCostBar closingCostBar;
	/**
	 * Created once with the activity and reused for every register/unregister pair.
	 */
	private BroadcastReceiver cartReceiver = new CartReceiver(this);

	/** 刷新件数和总价，并通知购物车数量已变 */
	final void updateTotal() {
		closingCostBar.refreshCosts();
		LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("_KEY_SHOPPING_NUM_CHANGED"));
	}

	@Override
	protected void initViews() {
		((TextView) findViewById(R.id.title)).setText(R.string.home_tab_cart);
		// 不在首页tab中（从商品详情打开）时显示返回键
		findViewById(R.id.back).setVisibility(getParent() == null ? View.VISIBLE : View.GONE);
		ListView listView = (ListView) findViewById(R.id.shopping_car_list);
		listView.setEmptyView(findViewById(R.id.shopping_car_empty));
		cartAdapter = new ShoppingCartAdapter(this);
		cartAdapter.setClickListener(this);
		listView.setAdapter(cartAdapter);
		closingCostBar = (ClosingCostBar) findViewById(R.id.closing_cost_bar);
		findViewById(R.id.closing_cost_btn).setOnClickListener(this);
	}

	/** 结算：提交购物车下单，结果由CartReceiver处理 */
	private void placeOrder(View button) {
		if (ServiceLocator.getInstance().getCart().getEntries().isEmpty()) {
			showToast(R.string.shopping_car_empty);
		} else {
			// Disabled while the order is in flight so a second tap cannot submit again. Nothing
			// here re-enables it.
			button.setEnabled(false);
			showLoading();
			ServiceLocator.getInstance().getPlaceOrderManager().placeOrder();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.closing_cost_btn) {
			placeOrder(v);
			return;
		}
		// Every view handled past this point must carry its OrderEntryBean as the tag.
		OrderEntryBean entry = (OrderEntryBean) v.getTag();
		ItemBean item = entry.getItem();
		if (v.getId() == R.id.iv_shopping_add) {
			// With stock 2 and quantity 1, plus leaves stock 1 and quantity 2. At stock 0 the tap
			// only shows a toast and still redraws.
			if (item.getStock() > 0) {
				item.setStock(item.getStock() - 1);
				entry.setQuantity(entry.getQuantity() + 1);
			} else {
				showToast(R.string.stock_tips);
			}
		} else if (v.getId() == R.id.iv_shopping_reduction && entry.getQuantity() > 1) {
			item.setStock(item.getStock() + 1);
			entry.setQuantity(entry.getQuantity() - 1);
		} else {
			// 删除或减到0：确认后由CartItemDialogListener移除
			ConfirmDialog dialog = new ConfirmDialog(this);
			dialog.setTitleResId(R.string.tips_delete_cart_item);
			dialog.setClickListener(new CartItemDialogListener(this, v));
			dialog.show();
			return;
		}
		cartAdapter.notifyDataSetChanged();
		updateTotal();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cart);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws without broadcasting, since the cart may have been changed on other screens
		// while this one was away.
		cartAdapter.notifyDataSetChanged();
		closingCostBar.refreshCosts();
	}

	@Override
	protected void onStart() {
		super.onStart();
		IntentFilter filter = new IntentFilter("low_stock");
		filter.addAction("action_product_refresh_done");
		filter.addAction("place_order_donea");
		filter.addAction("place_order_failed");
		filter.addAction("login network err");
		// Broadcasts sent while the screen is stopped are not delivered to this receiver.
		LocalBroadcastManager.getInstance(this).registerReceiver(cartReceiver, filter);
	}

	@Override
	protected void onStop() {
		super.onStop();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(cartReceiver);
	}
}
