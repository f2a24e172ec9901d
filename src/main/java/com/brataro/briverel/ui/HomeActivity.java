/*
 * Main screen after login, with four tabs that each host their own activity. A badge on the cart
 * tab shows the cart count from `ServiceLocator`. It is refreshed once on create and again each
 * time a local broadcast named `_KEY_SHOPPING_NUM_CHANGED` arrives, until `onDestroy` unregisters
 * the receiver.
 */
package com.brataro.briverel.ui;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.brataro.briverel.R;
import com.brataro.briverel.ServiceLocator;

/**
 * 登录后的主界面：首页、分类、购物车、个人中心四个tab
 */
public class HomeActivity extends TabActivity {

	/** 购物车tab上的数量 */
	private TextView cartNumView;

	/** 购物车数量变化时刷新tab上的数量 */
	private BroadcastReceiver cartNumReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refreshCartNum();
		}
	};

	final void refreshCartNum() {
		int num = ServiceLocator.getInstance().getCart().getShoppingCarNum();
		cartNumView.setText(String.valueOf(num));
		// A count of 0 hides the badge, and a count of 3 shows `3`.
		cartNumView.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
	}

	private void addTab(String tag, int label, Class<?> cls) {
		TabHost tabHost = getTabHost();
		// Each tab starts an activity of class `cls` for its content, with the label text as its
		// indicator.
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(getString(label))
				.setContent(new Intent(this, cls)));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		// This must be assigned before the first call to `refreshCartNum`, which writes to it
		// directly.
		cartNumView = (TextView) findViewById(R.id.home_cart_num);
		addTab("index", R.string.home_tab_index, IndexActivity.class);
		addTab("category", R.string.home_tab_category, CategoryActivity.class);
		addTab("cart", R.string.home_tab_cart, CartActivity.class);
		addTab("personal", R.string.home_tab_personal, PersonalActivity.class);
		// The badge is set before the receiver is registered, so it is already correct before any
		// change broadcast arrives.
		refreshCartNum();
		LocalBroadcastManager.getInstance(this).registerReceiver(cartNumReceiver,
				new IntentFilter("_KEY_SHOPPING_NUM_CHANGED"));
	}

	@Override
	protected void onDestroy() {
		// This pairs with the registration in `onCreate`, so broadcasts stop reaching this
		// activity once it is destroyed.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(cartNumReceiver);
		super.onDestroy();
	}
}
