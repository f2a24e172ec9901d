/*
 * Covers the personal area against the app server. PersonalActivity shows and refreshes the client
 * and links to other screens; logout clears the session. Prepaying by WeChat keeps a local deposit
 * record until the server confirms it, and the pay log and order center page through their lists
 * and open order details. Helpers log in a seeded client, post raw API requests and wait for the
 * answer, and call a pull-to-refresh view's private listener directly rather than simulating a
 * drag. The @Before step clears two static singletons so each test starts with a new broadcast
 * manager and database helper.
 */
package com.brataro.briverel.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.*;
import android.widget.*;

import com.brataro.briverel.ClientManager;
import com.brataro.briverel.R;
import com.brataro.briverel.ServerTestCase;
import com.brataro.briverel.db.DatabaseHelper;
import com.brataro.briverel.server.AppServer;
import com.brataro.briverel.wxapi.WXPayEntryActivity;
import com.briverel.api.*;
import com.briverel.api.app.request.*;
import com.briverel.api.app.response.PlaceOrderResponse;
import com.briverel.api.bean.*;
import com.handmark.pulltorefresh.library.*;
import com.tencent.b.b.h.a_2;

import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Collections;

import static com.brataro.briverel.ServiceLocator.getInstance;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PersonalTest extends ServerTestCase {

	/** Earlier tests' receivers and database live on in these singletons: start without them. */
	@Before
	public void fresh() throws Exception {
		// Both fields are private and static, so they are opened by reflection and set with a null
		// target, dropping the instances earlier tests left behind.
		for (Field field : new Field[] { LocalBroadcastManager.class.getDeclaredField("mInstance"),
				DatabaseHelper.class.getDeclaredField("instance") }) {
			field.setAccessible(true);
			field.set(null, null);
		}
	}

	static ClientManager cm() {
		return getInstance().getClientManager();
	}

	static void login(int client) throws Exception {
		// Client 1 uses password 123456 and every other client 654321; for example login(2) signs
		// in 13800000002 with 654321.
		assertEquals("login done", login("1380000000" + client, client == 1 ? "123456" : "654321", false));
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static String text(Object in, int id) {
		// Works for either an Activity or a View, since both offer findViewById but no shared type
		// declares it.
		return ((TextView) (in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id)))
				.getText().toString();
	}

	static String next(Activity activity) {
		// Consumes the started intent, so each call sees only the next one.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	static long deposits() {
		// Counts the rows of the local deposit table, where a deposit stays until the server has
		// confirmed it.
		return DatabaseUtils.queryNumEntries(getInstance().getDatabase().getReadableDatabase(), "deposit");
	}

	static AbstractResponse send(String path, AbstractRequest request) throws Exception {
		// The callback writes into an array because a lambda cannot assign a local; the wait ends
		// as soon as a non-null response has arrived.
		AbstractResponse[] answer = { null };
		getInstance().getApiClient().post(path, request, (c, m, r) -> answer[0] = r);
		idleUntil(() -> answer[0] != null);
		return answer[0];
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	static void pull(Activity activity, int id, boolean up) throws Exception {
		PullToRefreshBase view = (PullToRefreshBase) activity.findViewById(id);
		// The listener is private with no getter, so it is read by reflection; calling it runs the
		// screen's refresh code without any touch gesture.
		Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		field.setAccessible(true);
		PullToRefreshBase.OnRefreshListener2 listener = (PullToRefreshBase.OnRefreshListener2) field.get(view);
		if (up) {
			listener.onPullUpToRefresh(view);
		} else {
			listener.onPullDownToRefresh(view);
		}
	}

	/** Pulls up page by page until the end toasts, then pulls down: the first page again. */
	static void pages(Activity activity, int id, BaseAdapter adapter, String more, String end, String done)
			throws Exception {
		// Mode.BOTH means the list accepts both directions, which the walk below uses.
		assertEquals(PullToRefreshBase.Mode.BOTH, ((PullToRefreshBase<?>) activity.findViewById(id)).getMode());
		// A page is ten rows, so the first load fills exactly one.
		assertEquals(10, adapter.getCount());
		Broadcasts pulled = new Broadcasts(more, end);
		pull(activity, id, true);
		assertEquals(more, pulled.await());
		assertTrue(adapter.getCount() > 10);
		// Each round clears received before pulling again, so await waits for a fresh answer
		// instead of returning the previous one.
		while (!pulled.received.contains(end)) {
			pulled.received.clear();
			pull(activity, id, true);
			assertNotNull(pulled.await());
		}
		// Reaching the end shows the refresh-finished toast.
		assertEquals(activity.getString(R.string.toast_refresh_finish), ShadowToast.getTextOfLatestToast());
		pulled = new Broadcasts(done);
		pull(activity, id, false);
		// Pulling down reloads from the start, so the list shrinks back to one page of ten.
		assertEquals(done, pulled.await());
		assertEquals(10, adapter.getCount());
	}

	@Test
	public void personalShowsTheClientRefreshesAndOpensEachScreenAndTheAccount() throws Exception {
		login(1);
		// An unread notification row with _state 0 makes the screen show a new-message count of 1.
		ContentValues message = new ContentValues();
		message.put("_state", 0);
		getInstance().getDatabase().insert("notification", message);
		// The name is changed locally, so only the refresh below can bring back the server's name.
		cm().getClient().setName("旧名");
		PersonalActivity activity = open(PersonalActivity.class, null);
		idleUntil(() -> activity.newMessageView.getVisibility() == View.VISIBLE);
		assertEquals("1", text(activity, R.id.tv_new_message));
		Broadcasts refreshed = new Broadcasts("refresh done");
		// The pull-down runs the client refresh, whose end is the refresh done broadcast.
		pull(activity, R.id.refresh, false);
		refreshed.await();
		assertEquals("张伟", text(activity, R.id.username));
		assertEquals("男", text(activity, R.id.personal_grade));
		assertEquals("120", text(activity, R.id.personal_member_credits));
		assertEquals(cm().getClient().getBalance().toString(), text(activity, R.id.personal_balance));
		// items[i] opens screens[i]; next consumes each started intent, so every click is checked
		// on its own.
		int[] items = { R.id.personal_order_center, R.id.personal_favorite_center, R.id.personal_account_prepaid,
				R.id.problem_feedback, R.id.about_briverel_info, R.id.iv_message, R.id.personal_login_success_info };
		Class<?>[] screens = { OrderCenterActivity.class, MyFavoriteCenterActivity.class, AccountPrepaidActivity.class,
				UMengFeedBackPushActivity.class, AboutBriverelActivity.class, MessageCenterActivity.class, PayLogActivity.class };
		for (int i = 0; i < items.length; i++) {
			activity.findViewById(items[i]).performClick();
			assertEquals(screens[i].getName(), next(activity));
		}
		// The call item starts an intent whose data is a tel: URI.
		activity.findViewById(R.id.personal_call).performClick();
		assertEquals("tel:010-85361234", shadowOf(activity).getNextStartedActivity().getData().toString());
		activity.findViewById(R.id.personal_account_center).performClick();
		// The account item's intent builds AccountActivity, whose rows show name, phone, address
		// and date in that order.
		ListView list = (ListView) open(AccountActivity.class, shadowOf(activity).getNextStartedActivity())
				.findViewById(R.id.account_list);
		String[] shown = { "张伟", "13800000001", "北京市朝阳区双桥农副产品批发市场A区12号", "2014-03-01" };
		for (int i = 0; i < shown.length; i++) {
			assertEquals(shown[i], text(list.getAdapter().getView(i, null, list), R.id.info));
		}
	}

	@Test
	public void logoutAsksThenClearsAndGoesToLogin() throws Exception {
		login(1);
		// A cart entry and a cached product, both item 101, are seeded so the logout can be seen
		// to clear them.
		OrderEntryBean entry = new OrderEntryBean();
		entry.setItem(new ItemBean());
		entry.getItem().setId(101);
		getInstance().getCart().addEntry(entry);
		getInstance().getProductManager().putItem(entry.getItem());
		PersonalActivity activity = open(PersonalActivity.class, null);
		activity.findViewById(R.id.personal_exit).performClick();
		// Cancel in the confirmation dialog leaves the client logged in.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
		assertTrue(cm().isLoggedIn());
		activity.findViewById(R.id.personal_exit).performClick();
		// OK logs out: the client, the cart, the cached product and the saved user name are
		// cleared, the login screen opens and this screen finishes.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		assertNull(cm().getClient());
		assertEquals(0, getInstance().getCart().getShoppingCarNum());
		assertNull(getInstance().getProductManager().getItem(101));
		assertEquals("", PreferenceManager.getDefaultSharedPreferences(activity).getString("login user name", null));
		assertEquals(LoginActivity.class.getName(), next(activity));
		assertTrue(activity.isFinishing());

		activity = open(PersonalActivity.class, null); // no client
		// With no client the screen toasts that its data is outdated and sends the user to login.
		assertEquals(activity.getString(R.string.data_was_old), ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), next(activity));
	}

	/** Chooses an amount, pays by WeChat, shows the answer. */
	static WXPayEntryActivity prepay(int choice, String answer) throws Exception {
		Activity activity = open(AccountPrepaidActivity.class, null);
		View confirm = activity.findViewById(R.id.prepaid_confirm);
		// Confirm stays disabled until an amount is chosen.
		assertFalse(confirm.isEnabled());
		activity.findViewById(R.id.prepaid_amount).performClick();
		ListView sums = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prepaid_sum);
		// Clicks row choice in the dialog's amount list; that row's text then shows in the amount
		// field.
		sums.performItemClick(null, choice, choice);
		assertEquals(sums.getAdapter().getItem(choice).toString(), text(activity, R.id.prepaid_amount));
		assertTrue(confirm.isEnabled());
		// String.valueOf turns a null answer into "null", so the listener still gets a name; for a
		// null answer nothing is awaited below.
		Broadcasts answered = new Broadcasts(String.valueOf(answer));
		confirm.performClick();
		// Confirm starts WXPayEntryActivity, and building it from that intent shows the payment
		// result.
		WXPayEntryActivity result = open(WXPayEntryActivity.class, shadowOf(activity).getNextStartedActivity());
		assertEquals(answer, answer == null ? null : answered.await());
		return result;
	}

	@Test
	public void prepaidPaysByWeChatAndSendsAnUnconfirmedDepositAgain() throws Exception {
		login(1);
		// The first payment runs before setPaid(true) and ends in the failure text.
		WXPayEntryActivity result = prepay(0, null);
		assertEquals(result.getString(R.string.prepaid_failed), text(result, R.id.payment_completed_tips));
		BigDecimal before = cm().getClient().getBalance();
		// setPaid is set back to false in finally, so later tests start from false.
		a_2.setPaid(true);
		try {
			result = prepay(1, "wxpay_done");
			assertEquals(result.getString(R.string.prepaid_success), text(result, R.id.payment_completed_tips));
			// Choice 1 is 200: the result shows that price and the balance grows by exactly 200.
			assertEquals(result.getString(R.string.payment_order_price, 200f), text(result, R.id.payment_order_price));
			assertEquals(before.add(new BigDecimal(200)), cm().getClient().getBalance());
			// Once the server confirms the deposit, its local record is removed.
			idleUntil(() -> deposits() == 0);
			assertEquals(0, deposits());
			AppServer.stop(); // the deposit can't be confirmed: it stays recorded
			result = prepay(0, "wxnetword_err");
			assertEquals(result.getString(R.string.wxpay_done_refresh_account), ShadowToast.getTextOfLatestToast());
			// With the server stopped, the record of this payment remains: the count is 1.
			idleUntil(() -> deposits() == 1);
			assertEquals(1, deposits());
		} finally {
			a_2.setPaid(false);
			AppServer.start();
		}
		// A plain refresh first settles the balance before the comparison.
		Broadcasts refreshed = new Broadcasts("refresh done");
		cm().refreshClient();
		refreshed.await();
		before = cm().getClient().getBalance();
		refreshed = new Broadcasts("refresh done");
		// The pull-down on PersonalActivity sends the recorded deposit of 100 again: the balance
		// gains 100 and the table empties.
		pull(open(PersonalActivity.class, null), R.id.refresh, false);
		assertEquals("refresh done", refreshed.await());
		assertEquals(before.add(new BigDecimal(100)), cm().getClient().getBalance());
		idleUntil(() -> deposits() == 0);
		assertEquals(0, deposits());
	}

	@Test
	public void payLogHasItsHeaderAndPages() throws Exception {
		login(1);
		ClientDepositRequest deposit = new ClientDepositRequest(); // ten entries beside the seeded one
		deposit.setClientId(1);
		deposit.setChangeAmount(new BigDecimal("0.01"));
		for (int i = 0; i < 10; i++) {
			// Ten deposits of 0.01 give the log more than one page of ten.
			send("ops/clientDeposit.do", deposit);
		}
		Broadcasts loaded = new Broadcasts("refresh_pay_log_done");
		PayLogActivity activity = open(PayLogActivity.class, null);
		assertEquals("refresh_pay_log_done", loaded.await());
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pay_log_list)).getRefreshableView();
		// Row 1 is the header, whose time column shows the pay_log_time label; row 2 is the newest
		// entry, one of the deposits of 0.01 just sent.
		assertEquals(activity.getString(R.string.pay_log_time), text(list.getAdapter().getView(1, null, list), R.id.time));
		View newest = list.getAdapter().getView(2, null, list);
		assertEquals("充值", text(newest, R.id.action));
		assertEquals("0.01", text(newest, R.id.receipt_and_payment));
		pages(activity, R.id.pay_log_list, activity.payLogAdapter, "request_old_log_done", "request_old_log_finish",
				"refresh_pay_log_done");
	}

	@Test
	public void payLogPullsUpAfterItsFirstLoadFailed() throws Exception {
		login(1);
		// With the server stopped, the first load ends in the network-error broadcast.
		AppServer.stop();
		try {
			Broadcasts failed = new Broadcasts("login network err");
			open(PayLogActivity.class, null);
			assertEquals("login network err", failed.await());
		} finally {
			AppServer.start();
		}
		Broadcasts more = new Broadcasts("request_old_log_done", "request_old_log_finish");
		// After a failed first load, loadMore must still answer, with either more rows or the end,
		// and leave a non-null list.
		getInstance().getPayLogManager().loadMore();
		assertNotNull(more.await());
		assertNotNull(getInstance().getPayLogManager().getPayLogList());
	}

	/** Client 2 places orders of two 山东大白菜 and pays the newest by WeChat. */
	static OrderCenterActivity ordersOpened(int count) throws Exception {
		login(2);
		OrderEntryLiteBean entry = new OrderEntryLiteBean();
		entry.setItemId(101);
		entry.setQuantity(2);
		PlaceOrderRequest place = new PlaceOrderRequest();
		place.setClientId(2);
		place.setOrderEntryList(Collections.singletonList(entry));
		PayOrderRequest pay = new PayOrderRequest();
		pay.setClientId(2);
		// Each placed order's id is put into pay, so after the loop it holds the newest order, the
		// only one paid.
		for (int i = 0; i < count; i++) {
			pay.setOrderId(((PlaceOrderResponse) send("app/placeOrder.do", place)).getOrder().getId());
		}
		pay.setPayType(0);
		send("app/payOrder.do", pay);
		Broadcasts loaded = new Broadcasts("refresh_order_list_done");
		OrderCenterActivity activity = open(OrderCenterActivity.class, null);
		assertEquals("refresh_order_list_done", loaded.await());
		return activity;
	}

	@Test
	public void ordersShowTheirStateItemsAndTotalsAndPage() throws Exception {
		// Eleven orders are one more than a page, so a pull up has more to load.
		OrderCenterActivity activity = ordersOpened(11);
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.order_list)).getRefreshableView();
		// Row 0 is the paid newest order, waiting for confirmation, and row 1 is unpaid, waiting
		// for payment; each state has its own text colour.
		int[] states = { R.string.order_wait_confirm_state, R.string.order_wait_pay_state };
		int[] colours = { R.color.darkgreen, R.color.orangered };
		for (int i = 0; i < 2; i++) {
			View row = activity.orderAdapter.getView(i, null, list);
			assertEquals(activity.getString(states[i]), text(row, R.id.order_state));
			assertEquals(activity.getColor(colours[i]), ((TextView) row.findViewById(R.id.order_state)).getCurrentTextColor());
			View entry = ((ViewGroup) row.findViewById(R.id.order_item_info)).getChildAt(0);
			assertEquals("山东山东大白菜", text(entry, R.id.order_item_desc));
			// Each order holds two of item 101, totalling 50.00.
			assertEquals("50.00", text(row, R.id.order_total_price));
			assertEquals(activity.getString(R.string.order_item_total_quantity, 2), text(row, R.id.order_item_category_count));
		}
		pages(activity, R.id.order_list, activity.orderAdapter, "request_old_order_list_done",
				"request_old_order_list_finish", "refresh_order_list_done");
	}

	/**
	 * Clicks the order at index, with the list position one higher because the list's first row is
	 * not an order, then opens the detail screen from the started intent.
	 */
	static OrderDetailActivity detail(OrderCenterActivity center, int index) {
		((PullToRefreshListView) center.findViewById(R.id.order_list)).getRefreshableView()
				.performItemClick(null, index + 1, index);
		Intent intent = shadowOf(center).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), intent.getComponent().getClassName());
		return open(OrderDetailActivity.class, intent);
	}

	static boolean lit(Activity activity, int id) {
		// A heading counts as lit when its text has the moccasin colour.
		return ((TextView) activity.findViewById(id)).getCurrentTextColor() == activity.getColor(R.color.moccasin);
	}

	@Test
	public void orderDetailShowsTheOrderAndLeadsAnUnpaidOneToPayment() throws Exception {
		OrderCenterActivity center = ordersOpened(3);
		ClientDepositRequest deposit = new ClientDepositRequest(); // the second is paid from the balance
		deposit.setClientId(2);
		// A deposit of 50 covers one order of total 50.
		deposit.setChangeAmount(new BigDecimal(50));
		send("ops/clientDeposit.do", deposit);
		PayOrderRequest pay = new PayOrderRequest();
		pay.setClientId(2);
		// Index 1 is the second newest order, still unpaid after ordersOpened(3).
		pay.setOrderId(getInstance().getOrderListController().getOrders().get(1).getId());
		pay.setPayType(2);
		send("app/payOrder.do", pay);
		Broadcasts loaded = new Broadcasts("refresh_order_list_done");
		// Reloading shows the balance payment in the list.
		pull(center, R.id.order_list, false);
		loaded.await();
		// Index 0, the newest order paid by WeChat, has its wait-receive heading lit.
		OrderDetailActivity detail = detail(center, 0);
		assertEquals("刘芳", text(detail, R.id.order_detail_receiver));
		assertEquals("北京市海淀区四季青蔬菜批发市场3排8号", text(detail, R.id.order_detail_receiver_address));
		assertEquals("x2", text(detail, R.id.payment_item_quantity));
		assertEquals(detail.getString(R.string.total_price, 50f), text(detail, R.id.order_detail_total_price));
		assertEquals(detail.getString(R.string.payment_way_wx), text(detail, R.id.order_pay_way));
		assertTrue(lit(detail, R.id.tv_order_detail_head_waitreceive));

		// Index 1 was paid from the balance.
		assertEquals(detail.getString(R.string.payment_way_ye), text(detail(center, 1), R.id.order_pay_way));

		// Index 2 is still unpaid: wait-pay is lit and wait-receive is not.
		detail = detail(center, 2);
		assertTrue(lit(detail, R.id.tv_order_detail_head_waitpay));
		assertFalse(lit(detail, R.id.tv_order_detail_head_waitreceive));
		detail.findViewById(R.id.order_process_mode).performClick();
		Intent payment = shadowOf(detail).getNextStartedActivity();
		assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
		// The payment screen receives the order's id in the P_ID extra, and the detail screen
		// finishes.
		assertEquals(2, payment.getIntExtra("P_ID", -1));
		assertTrue(detail.isFinishing());
		// After logout, the call action finds no client and shows the client-error toast.
		getInstance().getClientManager().logout();
		detail.onCall(null);
		assertEquals(detail.getString(R.string.toast_client_err), ShadowToast.getTextOfLatestToast());
	}
}
