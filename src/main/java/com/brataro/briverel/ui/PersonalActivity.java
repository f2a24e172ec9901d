/*
 * A personal center screen that shows the logged-in client's name, gender, points and balance, and
 * links to the other account screens. onCreate drops the window title, sets the layout and looks
 * up the views. It then wires every clickable view to onClick and gives each item its title, info
 * text and icon. Client data is reloaded on every onResume; that step sends a user without a
 * client to the login screen, and otherwise asks the notification repository to load messages.
 * Refresh results and message loads arrive as local broadcasts, received only between onStart and
 * onStop.
 */
package com.brataro.briverel.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brataro.briverel.R;
import com.brataro.briverel.ServiceLocator;
import com.brataro.briverel.ui.base.BaseInitActivity;
import com.brataro.briverel.ui.personal.PersonalBaseInfoView;
import com.brataro.briverel.ui.personal.PersonalCenterView;
import com.brataro.briverel.ui.personal.PersonalItem;
import com.brataro.briverel.util.ActivityRouter;
import com.brataro.briverel.widgets.ResultDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.briverel.api.bean.ClientBean;
import com.briverel.api.bean.MarketBean;

/**
 * 个人中心界面。显示个人信息。
 * 
 */
public class PersonalActivity extends BaseInitActivity implements View.OnClickListener {

	private Button loginButton;
	private Button actionButton;
	private Button exitButton;
	private PersonalBaseInfoView baseInfoView;
	private PersonalCenterView centerView;
	private PersonalItem orderCenterItem;
	private PersonalItem accountCenterItem;
	private PersonalItem addressManageItem;
	private PersonalItem aboutItem;
	private PersonalItem prepaidItem;
	private PersonalItem feedbackItem;
	private PersonalItem favoriteItem;

	private ClientBean client;

	/**
	 * Package-private, so classes in this package can update the new message label.
	 */
	TextView newMessageView;
	private ImageView messageIcon;

	/**
	 * Pull-to-refresh listener for the whole scroll view, attached at the end of initData.
	 */
	private PullToRefreshBase.OnRefreshListener2<ScrollView> refreshListener = new PersonalRefreshListener(this);
	/**
	 * Receives refresh outcomes, message-load success and network errors while the screen is
	 * started.
	 */
	private BroadcastReceiver refreshReceiver = new PersonalMessageReceiver(this);

	// 读取当前用户信息并刷新界面，未登录时跳转到登录界面
	final void loadClientInfo() {
		client = ServiceLocator.getInstance().getClientManager().getClient();
		if (client == null) {
			showToast(R.string.data_was_old);
			openActivity(LoginActivity.class);
		} else {
			// Both info views are made visible only on the branch that has a client.
			baseInfoView.setVisibility(View.VISIBLE);
			centerView.setVisibility(View.VISIBLE);
			baseInfoView.setUserInfo(client.getName(), client.getGender());
			centerView.setValues(client.getPoint(), client.getBalance());
			// Messages load every time client info loads, which means on every resume, with this
			// activity passed to the repository.
			ServiceLocator.getInstance().getNotificationRepository().loadAll(this);
		}
	}

	@Override
	protected void initViews() {
		loginButton = (Button) findViewById(R.id.personal_login_button);
		actionButton = (Button) findViewById(R.id.button);
		exitButton = (Button) findViewById(R.id.personal_exit);
		((TextView) findViewById(R.id.title)).setText(R.string.personal_title);
		baseInfoView = (PersonalBaseInfoView) findViewById(R.id.personal_login_after);
		centerView = (PersonalCenterView) findViewById(R.id.personal_login_success_info);
		orderCenterItem = (PersonalItem) findViewById(R.id.personal_order_center);
		accountCenterItem = (PersonalItem) findViewById(R.id.personal_account_center);
		addressManageItem = (PersonalItem) findViewById(R.id.personal_address_manage);
		aboutItem = (PersonalItem) findViewById(R.id.about_briverel_info);
		prepaidItem = (PersonalItem) findViewById(R.id.personal_account_prepaid);
		favoriteItem = (PersonalItem) findViewById(R.id.personal_favorite_center);
		feedbackItem = (PersonalItem) findViewById(R.id.problem_feedback);
		newMessageView = (TextView) findViewById(R.id.tv_new_message);
		messageIcon = (ImageView) findViewById(R.id.iv_message);
		// The message icon is always shown here; its clicks reach the message center through
		// onClick.
		messageIcon.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initData() {
		// This activity is the click listener for every view below, and onClick tells them apart
		// by view id, so a view added here also needs a case there.
		loginButton.setOnClickListener(this);
		actionButton.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		messageIcon.setOnClickListener(this);
		favoriteItem.setOnClickListener(this);
		orderCenterItem.setOnClickListener(this);
		accountCenterItem.setOnClickListener(this);
		addressManageItem.setOnClickListener(this);
		aboutItem.setOnClickListener(this);
		prepaidItem.setOnClickListener(this);
		feedbackItem.setOnClickListener(this);
		centerView.setOnClickListener(this);

		// One square size in pixels, taken from the dimension resource, is used for every item
		// icon.
		int size = getResources().getDimensionPixelSize(R.dimen.personal_item_image_size);

		((TextView) orderCenterItem.findViewById(R.id.title)).setText(R.string.personal_order_center_title);
		Drawable drawable = getResources().getDrawable(R.drawable.order);
		// setCompoundDrawables draws a drawable within its own bounds, so each icon gets
		// size-by-size bounds first; without them the icon would have zero size.
		drawable.setBounds(0, 0, size, size);
		((TextView) orderCenterItem.findViewById(R.id.title)).setCompoundDrawables(drawable, null, null, null);
		((TextView) orderCenterItem.findViewById(R.id.info)).setText(R.string.personal_all_order);
		((TextView) orderCenterItem.findViewById(R.id.info)).setVisibility(View.VISIBLE);

		// The drawable variable is reused, and each new icon gets its own bounds before it is
		// attached.
		drawable = getResources().getDrawable(R.drawable.account);
		drawable.setBounds(0, 0, size, size);
		((TextView) accountCenterItem.findViewById(R.id.title)).setCompoundDrawables(drawable, null, null, null);
		((TextView) accountCenterItem.findViewById(R.id.title)).setText(R.string.personal_account_center);

		((TextView) addressManageItem.findViewById(R.id.title)).setText(R.string.personal_address_manage);

		drawable = getResources().getDrawable(R.drawable.personal_favorite);
		drawable.setBounds(0, 0, size, size);
		((TextView) favoriteItem.findViewById(R.id.title)).setCompoundDrawables(drawable, null, null, null);
		((TextView) favoriteItem.findViewById(R.id.title)).setText(R.string.personal_favorite);
		((TextView) favoriteItem.findViewById(R.id.info)).setText(R.string.personal_favorite_manage);
		((TextView) favoriteItem.findViewById(R.id.info)).setVisibility(View.VISIBLE);
		drawable = getResources().getDrawable(R.drawable.about);
		drawable.setBounds(0, 0, size, size);
		((TextView) aboutItem.findViewById(R.id.title)).setCompoundDrawables(drawable, null, null, null);
		((TextView) aboutItem.findViewById(R.id.title)).setText(R.string.about_briverel);

		((TextView) prepaidItem.findViewById(R.id.title)).setText(R.string.personal_account_prepaid);
		drawable = getResources().getDrawable(R.drawable.account_prepaid);
		drawable.setBounds(0, 0, size, size);
		((TextView) prepaidItem.findViewById(R.id.title)).setCompoundDrawables(drawable, null, null, null);

		drawable = getResources().getDrawable(R.drawable.feedback);
		drawable.setBounds(0, 0, size, size);
		((TextView) feedbackItem.findViewById(R.id.title)).setText(R.string.problem_feedback);
		((TextView) feedbackItem.findViewById(R.id.title)).setCompoundDrawables(drawable, null, null, null);

		((PullToRefreshScrollView) findViewById(R.id.refresh)).setOnRefreshListener(refreshListener);

	}

	/**
	 * Dials only when the client, the market and the phone are all present. A missing client or
	 * market shows the client error toast, while a null phone does nothing.
	 */
	public void onCall(View view) {
		ClientBean client = ServiceLocator.getInstance().getClientManager().getClient();
		if (client == null) {
			showToast(R.string.toast_client_err);
		} else {
			MarketBean market = client.getMarket();
			if (market == null) {
				showToast(R.string.toast_client_err);
			} else {
				String phone = market.getPhone();
				if (phone != null) {
					ActivityRouter.call(this, phone);
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Each case opens one screen for the tapped view; ids not listed reach default and do
		// nothing.
		switch (view.getId()) {
			case R.id.personal_login_button: {
				openActivity(LoginActivity.class);
				break;
			}
			case R.id.iv_message: {
				openActivity(MessageCenterActivity.class);
				break;
			}
			case R.id.personal_order_center: {
				// 订单中心界面
				ActivityRouter.openOrderCenter(this);
				break;
			}
			case R.id.personal_account_center: {
				openActivity(AccountActivity.class);
				break;
			}
			case R.id.personal_favorite_center: {
				openActivity(MyFavoriteCenterActivity.class);
				break;
			}
			case R.id.personal_account_prepaid: {
				openActivity(AccountPrepaidActivity.class);
				break;
			}
			case R.id.problem_feedback: {
				openActivity(UMengFeedBackPushActivity.class);
				break;
			}
			// Tapping the panel that shows points and balance opens the pay log.
			case R.id.personal_login_success_info: {
				openActivity(PayLogActivity.class);
				break;
			}
			case R.id.about_briverel_info: {
				openActivity(AboutBriverelActivity.class);
				break;
			}
			// Logout does not happen here; it waits for the confirmation dialog, whose listener
			// receives this activity.
			case R.id.personal_exit: {
				// 显示提示对话框
				ResultDialog.showResult(this, R.string.tips_logout, new PersonalLogoutListener(this));
				break;
			}
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the platform refuses the window feature.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_personal);
		initViews();
		initData();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume rather than only in onCreate, so returning from login or another
		// screen shows the current client data.
		loadClientInfo();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The receiver listens for the refresh outcomes, MESSAGE_LOAD_SUCCESS and the network
		// error action; onStop unregisters it, so these broadcasts are missed while the screen is
		// stopped.
		IntentFilter intentFilter = new IntentFilter("refresh done");
		intentFilter.addAction("refresh failed");
		intentFilter.addAction("MESSAGE_LOAD_SUCCESS");
		intentFilter.addAction("login network err");
		LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, intentFilter);
	}

	@Override
	protected void onStop() {
		super.onStop();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
	}


}
