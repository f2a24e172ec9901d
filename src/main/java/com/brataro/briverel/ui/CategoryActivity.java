/*
 * Category screen. The left column gets one radio button per SPU from the product manager.
 * Checking one fills the right-hand pull-to-refresh list through CategoryCheckedListener. When
 * nothing is cached, initData starts a refresh, and bindData runs once action_product_refresh_done
 * arrives; the receiver stays registered from onCreate to onDestroy. A pull-down passes its view
 * to refreshCategories so the receiver can end the animation whatever the result. Row plus and
 * minus buttons move the difference between the shown count and the cart quantity between stock
 * and the shared cart.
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
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brataro.briverel.R;
import com.brataro.briverel.ServiceLocator;
import com.brataro.briverel.ShoppingCart;
import com.brataro.briverel.adapter.ProductListAdapter;
import com.brataro.briverel.ui.base.BaseInitActivity;
import com.brataro.briverel.ui.detail.ProductDetailBuyAddRemoveView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.briverel.api.bean.ItemBean;
import com.briverel.api.bean.OrderEntryBean;
import com.briverel.api.bean.SPUBean;

import java.util.List;

/**
 * 分类界面：左边每个SPU一个分类，右边是选中分类的商品
 */
public class CategoryActivity extends BaseInitActivity implements View.OnClickListener {

	/** 下拉刷新后重新选中分类时不滚动分类栏 */
	static boolean skipScroll;

	RadioGroup categoryGroup;
	ScrollView scrollView;
	int scrollTarget;
	/** 刷新前选中的分类名，刷新后仍选中它 */
	String categoryName;
	List<SPUBean> categories;
	ProductListAdapter itemAdapter;
	private PullToRefreshListView itemListView;
	/** 等待商品刷新结束的下拉view */
	private PullToRefreshBase<ListView> refreshingView;
	/**
	 * Kept as a field so bindData can detach and reattach the same listener.
	 */
	private RadioGroup.OnCheckedChangeListener checkedListener = new CategoryCheckedListener(this);

	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each of the three actions ends the loading state, whichever result it reports.
			hideLoading();
			switch (intent.getAction()) {
			case "action_product_refresh_done":
				bindData();
				break;
			case "action_product_refresh_failed":
				showToast(R.string.toast_error_data_err);
				break;
			case "action_product_refresh_net_err":
				showToast(R.string.toast_network_err);
				break;
			}
			// Only a pull-down sets refreshingView; a refresh started by initData leaves it null.
			// Clearing it keeps a later broadcast from completing the same view twice.
			if (refreshingView != null) {
				refreshingView.onRefreshComplete();
				refreshingView = null;
			}
		}
	};

	/** 商品已开始刷新：刷新结束后重建分类并收起下拉 */
	final void refreshCategories(PullToRefreshBase<ListView> refreshView) {
		// Only remembers the view. The receiver calls onRefreshComplete on it when any refresh
		// result arrives.
		refreshingView = refreshView;
	}

	/** 首页tab栏的高度，不在tab中时为0 */
	final int getTabBarHeight() {
		// Read from the live tab widget, so it is also 0 before that widget has been laid out.
		return getParent() instanceof TabActivity ? ((TabActivity) getParent()).getTabWidget().getHeight() : 0;
	}

	@Override
	protected void initViews() {
		((TextView) findViewById(R.id.title)).setText(R.string.home_tab_category);
		categoryGroup = (RadioGroup) findViewById(R.id.category_group);
		scrollView = (ScrollView) findViewById(R.id.category_scroll);
		itemListView = (PullToRefreshListView) findViewById(R.id.category_list);
	}

	@Override
	protected void initData() {
		itemAdapter = new ProductListAdapter(this, this);
		itemListView.setAdapter(itemAdapter);
		itemListView.setOnRefreshListener(new CategoryRefreshListener(this));
		itemListView.setOnItemClickListener(new CategoryItemClickListener(this));
		// An empty SPU list means nothing is loaded yet. bindData then waits for the refresh
		// broadcast.
		if (ServiceLocator.getInstance().getProductManager().getSpuList(true).isEmpty()) {
			showLoading();
			ServiceLocator.getInstance().getProductManager().refresh();
		} else {
			bindData();
		}
	}

	/** 每个SPU一个RadioButton，选中刷新前的分类（没有时选第一个） */
	@Override
	protected void bindData() {
		categories = ServiceLocator.getInstance().getProductManager().getSpuList(true);
		// Detaching first keeps clearCheck and removeAllViews from firing checked-change events
		// for buttons being torn down.
		categoryGroup.setOnCheckedChangeListener(null);
		categoryGroup.clearCheck();
		categoryGroup.removeAllViews();
		int checkedId = View.NO_ID;
		for (int i = 0; i < categories.size(); i++) {
			RadioButton button = new RadioButton(this);
			// Each rebuilt button gets a fresh unique id, because RadioGroup tracks the checked
			// button by id.
			button.setId(View.generateViewId());
			button.setTag(i);
			button.setText(categories.get(i).getName());
			categoryGroup.addView(button);
			// Index 0 is chosen first, and any later name equal to categoryName overrides it, the
			// last match winning. Names [Fruit, Veg, Meat] with categoryName Veg check Veg; with
			// categoryName null, Fruit is checked.
			if (i == 0 || categories.get(i).getName().equals(categoryName)) {
				checkedId = button.getId();
			}
		}
		categoryGroup.setOnCheckedChangeListener(checkedListener);
		if (checkedId != View.NO_ID) {
			// Runs after the listener is attached, so checking also fills the product list.
			categoryGroup.check(checkedId);
		} else {
			// With no categories, the product list is cleared.
			itemAdapter.setItems(null);
			itemAdapter.notifyDataSetChanged();
		}
	}

	/** 商品的加减按钮：调整库存和购物车 */
	@Override
	public void onClick(View v) {
		ItemBean item = (ItemBean) v.getTag();
		int num = ((ProductDetailBuyAddRemoveView) v.getParent()).getBuyNum();
		ShoppingCart cart = ServiceLocator.getInstance().getCart();
		OrderEntryBean entry = cart.getEntryByItemId(item.getId());
		// added is the change in cart quantity. Shown 3 with 1 in the cart gives 2, which needs
		// stock of at least 2. Shown 0 with 2 in the cart gives -2, which returns 2 to stock and
		// removes the entry.
		int added = num - (entry == null ? 0 : entry.getQuantity());
		// Only increases are checked against stock.
		if (added > 0 && item.getStock() < added) {
			showToast(R.string.stock_tips);
		} else {
			item.setStock(item.getStock() - added);
			if (entry == null) {
				entry = new OrderEntryBean();
				entry.setItem(item);
				entry.setQuantity(num);
				cart.addEntry(entry);
			} else if (num == 0) {
				cart.removeEntry(entry);
			} else {
				entry.setQuantity(num);
			}
			LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("_KEY_SHOPPING_NUM_CHANGED"));
		}
		// Redrawn in both branches, including after the stock toast.
		itemAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category);
		initViews();
		initData();
		IntentFilter filter = new IntentFilter("action_product_refresh_done");
		filter.addAction("action_product_refresh_failed");
		filter.addAction("action_product_refresh_net_err");
		// Kept for the whole activity lifetime, so a refresh that ends while another tab is shown
		// still rebuilds the categories.
		LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, filter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cart quantities and stock may have changed on other screens.
		itemAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
	}
}
