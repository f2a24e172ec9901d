/*
 * Shows the logged-in user's favourite items, with quick cart buttons. onCreate reads the user id;
 * each onStart registers favoriteReceiver for five actions and calls refreshData, which shows
 * loading and either opens login or clears the list and asks the favourite manager to load. onStop
 * unregisters the receiver and clears the list, so every return reloads it.
 * MyFavoriteClickListener drives adjustStock and addToCart, which follow IndexActivity's steps but
 * show a toast and notify this adapter.
 */
package com.brataro.briverel.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.log.AppLogger;
import com.brataro.briverel.R;
import com.brataro.briverel.ServiceLocator;
import com.brataro.briverel.ui.base.BaseActivity;
import com.brataro.briverel.ui.detail.ProductDetailBuyAddRemoveView;
import com.brataro.briverel.util.ActivityRouter;
import com.umeng.analytics.MobclickAgent;
import com.briverel.api.bean.ItemBean;
import com.briverel.api.bean.OrderEntryBean;

import java.util.HashMap;
import java.util.List;

/**
 * 我的收藏页面
 * */
public class MyFavoriteCenterActivity extends BaseActivity {
	/** 收藏adapter */
	MyFavoriteAdapter favoriteAdapter;
	/** 收藏列表 */
	ListView favoriteList;
	/** 用户id */
	Integer userId;
	/**
	 * tag
	 */
	String logTag = "MyFavoriteCenterActivity";
	/** 收藏商品列表 */
	List<ItemBean> favoriteItems;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorite);
		favoriteAdapter = new MyFavoriteAdapter(this);
		// Read once at creation; a null id sends requestFavorites to the login screen.
		userId = ServiceLocator.getInstance()
				.getClientManager().getClient().getId();
		findViews();
		bindData();
	}
	/**
	 * 设置数据
	 */
	final void refreshData() {
		AppLogger.log(logTag, "SET_DATA");
		showLoading();
		requestFavorites();
	}
	/**
	 * 请求收藏数据
	 */
	private void requestFavorites() {
		AppLogger.log(logTag, "DO_REFRESH_DATA");
		// On this path the overlay shown by refreshData is not hidden here.
		if (userId == null) {
			openActivity(LoginActivity.class);
		} else {
			// Old rows are cleared and redrawn before the request, so stale favourites are not
			// shown while the load runs.
			if (favoriteItems != null) {
				favoriteItems.clear();
				favoriteAdapter.notifyDataSetChanged();
			}
			ServiceLocator.getInstance().getFavoriteManager().loadFavorites(userId);
		}

	}
	protected void findViews() {
		findViewById(R.id.back).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.title))
				.setText(R.string.personal_favorite);
		favoriteList = (ListView) findViewById(R.id.favorite_listview);
		favoriteList.setEmptyView(findViewById(R.id.favorite_list_null));
		favoriteList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// The position indexes favoriteItems directly, so the list must match the rows the
				// adapter shows.
				ItemBean bean = favoriteItems.get(position);
				ActivityRouter.openProductDetail(MyFavoriteCenterActivity.this,
						bean.getId());
			}
		});
	}
	protected void bindData() {
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onStart() {
		super.onStart();
		AppLogger.log("TAG", "ON START");
		// Registered before refreshData, so the load result has a receiver.
		IntentFilter filter = new IntentFilter("select_data_done");
		filter.addAction("update_data_done");
		filter.addAction("update_data_failed");
		filter.addAction("server_is_busy");
		filter.addAction("net_err");
		LocalBroadcastManager.getInstance(this).registerReceiver(
				favoriteReceiver, filter);
		refreshData();
	}
	@Override
	protected void onStop() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(
				favoriteReceiver);
		// The list is emptied on stop; onStart loads it again.
		if (favoriteItems != null) {
			favoriteItems.clear();
			favoriteAdapter.notifyDataSetChanged();
		}
		super.onStop();
	}
	/**
	 * 收藏接收器
	 */
	private BroadcastReceiver favoriteReceiver = new MyFavoriteCenterReceiver(
			this);
	/**
	 * 收藏列表按钮点击事件
	 */
	View.OnClickListener cartClickListener = new MyFavoriteClickListener(this);
	/**
	 * 快速下单
	 * */
	void addToCart(View v) {
		// No cart entry means a new entry with the buy count; a count of 0 removes the entry; any
		// other count sets its quantity. Unlike IndexActivity, no adapter refresh happens here;
		// adjustStock does it.
		ItemBean bean = (ItemBean) v.getTag();
		int itemId = bean.getId();
		int currentNum = ((ProductDetailBuyAddRemoveView) v.getParent())
				.getBuyNum();
		OrderEntryBean orderEntryBean = ServiceLocator.getInstance().getCart()
				.getEntryByItemId(itemId);
		if (orderEntryBean == null) {
			orderEntryBean = new OrderEntryBean();
			orderEntryBean.setItem(bean);
			orderEntryBean
					.setQuantity(((ProductDetailBuyAddRemoveView) v.getParent())
							.getBuyNum());
			ServiceLocator.getInstance().getCart().addEntry(orderEntryBean);
		} else if (0 == currentNum) {
			ServiceLocator.getInstance().getCart().removeEntry(orderEntryBean);
		} else
			orderEntryBean.setQuantity(currentNum);
		LocalBroadcastManager
				.getInstance(this)
				.sendBroadcast(
						new Intent("_KEY_SHOPPING_NUM_CHANGED"));
	}
	/**
	 * 调整库存
	 */
	final void adjustStock(View v) {
		// Works only on the tagged ItemBean's local stock. Removal adds one unit back; adding
		// takes one unit only when stock is above 0 and otherwise shows a toast. Both send an
		// analytics event with the item name.
		ItemBean bean = (ItemBean) v.getTag();
		int currentStock = bean.getStock();
		switch (v.getId()) {
		case R.id.iv_shopping_reduction:
			currentStock++;
			bean.setStock(currentStock);
			HashMap<String, String> reductionMap = new HashMap<String, String>();
			reductionMap.put("item", bean.getName());
			MobclickAgent.onEvent(this,
					"reduction_from_cart", reductionMap);
			break;
		case R.id.iv_shopping_add:
			if (currentStock > 0) {
				currentStock--;
				bean.setStock(currentStock);
			} else
				Toast.makeText(this,
						getResources().getString(R.string.stock_tips),
						Toast.LENGTH_SHORT).show();
			HashMap<String, String> addMap = new HashMap<String, String>();
			addMap.put("item", bean.getName());
			MobclickAgent.onEvent(this, "add_to_cart",
					addMap);
			break;
		}
		// Runs for every id, including ids that match neither case, so the rows always redraw with
		// the current stock.
		favoriteAdapter.notifyDataSetChanged();
	}
}
