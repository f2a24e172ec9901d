/*
 * Runs the home screen: an ad carousel that advances on its own sits as a header above an
 * expandable product list with pull-to-refresh and quick add and remove cart buttons. onCreate
 * builds the views, calls startLoad and registers refreshReceiver; the product manager reports
 * through local broadcasts, and on success onDataLoaded reads ads and products, logs the load
 * time, creates the scroll handler on the first load and calls bindData. bindData adds the header
 * and list adapter once, then rebinds the carousel and groups on every load. Cart clicks change
 * the tagged item's local stock in adjustStock, then update the cart in addToCart, at once for
 * removal and after a fly animation for additions.
 */
package com.brataro.briverel.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brataro.briverel.R;
import com.brataro.briverel.ServiceLocator;
import com.brataro.briverel.adapter.FirstPageSlidingAdapter;
import com.brataro.briverel.adapter.SpuListAdapter;
import com.brataro.briverel.ui.base.BaseInitActivity;
import com.brataro.briverel.ui.detail.ProductDetailBuyAddRemoveView;
import com.brataro.briverel.util.ActivityRouter;
import com.brataro.briverel.widgets.AdvViewPager;
import com.brataro.briverel.widgets.animation.FlyAnimationHelper;
import com.brataro.briverel.widgets.viewpager.CirclePageIndicator;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.umeng.analytics.MobclickAgent;
import com.briverel.api.bean.AdBean;
import com.briverel.api.bean.ItemBean;
import com.briverel.api.bean.OrderEntryBean;
import com.briverel.api.bean.SPUBean;

import java.util.HashMap;
import java.util.List;

/**
 * 首页activity
 * */
public class IndexActivity extends BaseInitActivity implements View.OnClickListener,
		ExpandableListView.OnChildClickListener {
	public static final String TAG = IndexActivity.class.getSimpleName();
	/** 首页幻灯图container */
	private AdvViewPager imagesPager = null;
	/** 标记是否第一次刷新数据 */
	private boolean firstLoad = true;
	/** 大杂烩adapter */
	private SpuListAdapter listAdapter = null;
	/** 产品列表 */
	private PullToRefreshExpandableListView productList;

	/**
	 * Replaced on each successful load; onChildClick indexes it by group and child position, so it
	 * must match the groups given to listAdapter.
	 */
	private List<SPUBean> spuList;

	/**
	 * Its size marks the last slide in autoScroll.
	 */
	private List<AdBean> adBeans;

	/**
	 * loadStartTime is set in startLoad and the other two in onDataLoaded; the duration in
	 * milliseconds is sent to analytics as "loadIndexTime".
	 */
	private long loadStartTime;
	private long loadEndTime;
	private long loadDuration;
	/** 下拉刷新监听 */
	private PullToRefreshBase.OnRefreshListener2<ExpandableListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {
		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ExpandableListView> refreshView) {
			// The current date and time, abbreviated, becomes the last-updated label before the
			// reload starts.
			String label = DateUtils.formatDateTime(IndexActivity.this,
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			// Update the last updated label
			refreshView.getLoadingLayoutProxy()
					.setLastUpdatedLabel(label);
			startLoad();
		}

		// Pulling up does nothing; only a pull-down reloads.
		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase<ExpandableListView> refreshView) {

		}
	};
	/** 图片自动切换delay */
	private static final int AUTO_SCROLL_DELAY = 5 * 1000;
	/**
	 * 滑块的监听事件
	 */
	public View.OnClickListener slideClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each slide view carries its AdBean as its tag; an ad whose item is null opens
			// nothing.
			ItemBean item = ((AdBean) v.getTag()).getItem();
			if (item != null) {
				ActivityRouter.openProductDetail(IndexActivity.this, item.getId());
			}
		}
	};

	/**
	 * Only the first load shows the loading overlay; later reloads rely on the pull-to-refresh
	 * indicator. The result comes back later through refreshReceiver, not as a return value.
	 */
	void startLoad() {
		loadStartTime = System.currentTimeMillis();
		if (firstLoad)
			showLoading();
		if (listAdapter != null) {
			listAdapter.enabled = true;
		}
		ServiceLocator.getInstance().getProductManager().refresh();
	}

	void onDataLoaded() {
		adBeans = ServiceLocator.getInstance().getProductManager().getAds();
		spuList = ServiceLocator.getInstance().getProductManager().getSpuList(false);
		loadEndTime = System.currentTimeMillis();
		// For example, a start of 1000 and an end of 1850 give "850".
		loadDuration = loadEndTime - loadStartTime;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("time", String.valueOf(loadDuration));
		map.put("client_id", ServiceLocator.getInstance().getClientManager()
				.getClientId().toString());
		MobclickAgent.onEvent(this, "loadIndexTime", map);
		// Either list being null counts as a network error, and the method returns before
		// bindData, so the content already shown stays.
		if (adBeans == null || spuList == null) {
			showToast(R.string.toast_network_err);
			hideLoading();
			return;
		}
		if (firstLoad) {
			// Created only on the first load. Message 1 runs autoScroll and then posts itself
			// again after AUTO_SCROLL_DELAY, so the single message that bindData sends keeps the
			// carousel moving every 5 seconds.
			handler = new Handler(getMainLooper()) {
				public void handleMessage(android.os.Message msg) {
					switch (msg.what) {
					case 1:
						autoScroll();
						this.sendEmptyMessageDelayed(1, AUTO_SCROLL_DELAY);
						break;
					default:
						break;
					}
				}
			};
		}
		bindData();
		hideLoading();
	}

	/**
	 * 图片自动轮换
	 */
	void autoScroll() {
		// pageChangeListener sets the flag for any non-idle scroll state; the next tick only
		// clears it and leaves the page where it is.
		if (skipNextSlide) {
			skipNextSlide = false;
		} else {
			int currentItem = imagesPager.getCurrentItem();
			// On the last slide, setting the same adapter again puts the pager back on page 0 with
			// no backward animation. For example, with 3 ads and current item 2, the pager and
			// indicator go to 0; from item 1 they go to 2.
			if (currentItem == adBeans.size() - 1) {
				imagesPager.setAdapter(imagesPager.getAdapter());
				CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
				indicator.setCurrentItem(0);
			} else {
				imagesPager.setCurrentItem(currentItem + 1, true);
				CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
				indicator.setCurrentItem(currentItem + 1);
			}
		}
	}

	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The pull-to-refresh indicator is stopped for all three actions, before the matching
			// branch runs.
			productList.onRefreshComplete();
			switch (intent.getAction()) {
			case "action_product_refresh_done":
				onDataLoaded();
				break;
			case "action_product_refresh_failed":
				hideLoading();
				showToast(R.string.toast_error_data_err);
				break;
			case "action_product_refresh_net_err":
				hideLoading();
				showToast(R.string.toast_network_err);
				break;
			}
		}
	};

	/**
	 * 初始化UI
	 */
	@Override
	protected void initViews() {
		// setCompoundDrawables draws with the drawable's own bounds, so the logo size is set from
		// dimension resources first.
		Drawable drawable = getResources().getDrawable(R.drawable.logo);
		drawable.setBounds(
				0,
				0,
				getResources().getDimensionPixelSize(R.dimen.logo_width),
				getResources().getDimensionPixelSize(R.dimen.logo_height));
		((TextView) (findViewById(R.id.title)))
				.setCompoundDrawables(drawable, null, null, null);
		// Inflated without a parent; the pager's RelativeLayout parent becomes the list header in
		// bindData.
		View view = LayoutInflater.from(this).inflate(
				R.layout.first_page_view_pager, null);
		imagesPager = (AdvViewPager) view
				.findViewById(R.id.index_product_images_container);
		productList = (PullToRefreshExpandableListView) findViewById(R.id.first_page_list);
		productList.setOnRefreshListener(refreshListener);
		productList.setEmptyView(findViewById(R.id.index_activity_null));
	}

	/**
	 * 绑定数据
	 */
	@Override
	protected void bindData() {
		// The first bind starts the carousel timer, installs the header and creates the adapter.
		// If the handler is still null, it returns early and firstLoad stays true, so setup is
		// tried again on the next bind.
		if (firstLoad) {
			if (handler == null)
				return;
			handler.sendEmptyMessageDelayed(1, AUTO_SCROLL_DELAY);
			firstLoad = false;
			ExpandableListView view = productList.getRefreshableView();
			// Any existing sliding header is removed first, so the header is never added twice.
			if (view.getHeaderViewsCount() > 0)
				view.removeHeaderView(view
						.findViewById(R.id.first_page_sliding_view));
			// The false argument makes the header row unselectable in the list.
			view.addHeaderView((RelativeLayout) imagesPager.getParent(), null,
					false);
			view.setOnChildClickListener(this);
			listAdapter = new SpuListAdapter(this, view);
			listAdapter.setClickListener(this);
			view.setAdapter(listAdapter);
		}
		// Every bind makes a new pager adapter from the latest ads and attaches the indicator
		// again at page 0.
		imagesPager.setAdapter(new FirstPageSlidingAdapter(adBeans,
				slideClickListener));
		imagesPager.getAdapter().notifyDataSetChanged();
		CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		indicator.attachViewPager(imagesPager, 0);
		imagesPager.setOnPageChangeListener(pageChangeListener);
		listAdapter.setGroups(spuList, true);
		listAdapter.notifyDataSetChanged();
	}

	/**
	 * 产品列表点击事件
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Positions map straight into spuList, so it relies on the adapter groups being built from
		// this same list.
		ItemBean itemBean = spuList.get(groupPosition).getItemList()
				.get(childPosition);
		ActivityRouter.openProductDetail(this, itemBean.getId().intValue());
		return true;
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Removing one unit gives the stock back and updates the cart at once, with no animation.
		case R.id.iv_shopping_reduction: {
			adjustStock(v);
			addToCart(v);
		}
			break;
		case R.id.iv_shopping_add: {
			// Stock is read before adjustStock takes one unit. If it was already 0, the cart is
			// left alone and the buy count shown is reduced by one again.
			int stock = ((ItemBean) v.getTag()).getStock();
			adjustStock(v);
			if (stock <= 0) { // 库存不足：不加入购物车，数量退回
				ProductDetailBuyAddRemoveView addRemove = (ProductDetailBuyAddRemoveView) v.getParent();
				addRemove.setBuyNum(addRemove.getBuyNum() - 1);
				break;
			}
			// For example, an anchor at window position (0, 100) that is 400 wide and 80 high
			// gives an end point of (180, 180).
			int[] carOuterBoarderLocation = new int[2];
			View anchorView = findViewById(R.id.index);
			anchorView.getLocationInWindow(carOuterBoarderLocation);
			// end point: 1.8/4 of the anchor's width, at its bottom edge
			carOuterBoarderLocation[0] += (int) (anchorView.getWidth() * 1.8F / 4.0F);
			carOuterBoarderLocation[1] += anchorView.getHeight();
			// The cart changes only when the animation ends, through FlyAnimationListener.
			FlyAnimationHelper.startFly(this, R.drawable.ptr_rotate, v,
					carOuterBoarderLocation, new FlyAnimationListener(v));
		}
			break;
		case R.id.location:
			Toast.makeText(this, R.string.location_support_only,
					Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	/**
	 * 快速下单
	 * */
	private void addToCart(View v) {
		// Three cases: with no cart entry for the item, a new entry is added with the view's buy
		// count; a count of 0 removes the existing entry; any other count overwrites its quantity.
		// The broadcast lets other screens update their cart count.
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
		listAdapter.notifyDataSetChanged();
		LocalBroadcastManager
				.getInstance(this)
				.sendBroadcast(
						new Intent("_KEY_SHOPPING_NUM_CHANGED"));
	}

	/**
	 * 调整库存
	 */
	final void adjustStock(View v) {
		// Changes only the ItemBean held as the button's tag. Removal adds one unit back; adding
		// takes one unit only when stock is above 0, and otherwise shows the stock tip. Both cases
		// send an analytics event with the item name.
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
				showMessage(getResources().getString(R.string.stock_tips));
			HashMap<String, String> addMap = new HashMap<String, String>();
			addMap.put("item", bean.getName());
			MobclickAgent.onEvent(this, "add_to_cart",
					addMap);
			break;
		}
	}

	/**
	 * Keeps the indicator in step with swipes made by the user.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
			indicator.setCurrentItem(position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state != ViewPager.SCROLL_STATE_IDLE)
				skipNextSlide = true;
		}

	};
	/**
	 * Written by pageChangeListener and read and cleared by autoScroll, both on the main thread.
	 */
	boolean skipNextSlide;

	/**
	 * Holds the clicked button so that addToCart can read its tag and parent view after the
	 * animation.
	 */
	class FlyAnimationListener implements AnimationListener {
		View view;

		public FlyAnimationListener(View view) {
			this.view = view;
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			addToCart(view);

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationStart(Animation animation) {

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index);
		initViews();
		startLoad();
		// Registered in onCreate and removed in onDestroy, so refresh results still arrive while
		// the activity is stopped.
		IntentFilter filter = new IntentFilter(
				"action_product_refresh_done");
		filter.addAction("action_product_refresh_failed");
		filter.addAction("action_product_refresh_net_err");
		LocalBroadcastManager.getInstance(this).registerReceiver(
				refreshReceiver, filter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both lists are redrawn with their current data each time the screen returns to the
		// front.
		if (listAdapter != null)
			listAdapter.notifyDataSetChanged();
		PagerAdapter pagerAdapter = imagesPager.getAdapter();
		if (null != pagerAdapter)
			pagerAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(
				refreshReceiver);
	}
}
