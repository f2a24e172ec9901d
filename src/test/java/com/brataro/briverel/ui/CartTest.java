/*
 * Robolectric tests of the cart, order placement and payment against the running app server.
 * Helpers chain the steps a user takes: log in, add an entry net of stock, place the order from
 * CartActivity, then pay in PaymentActivity from the balance or through WXPayEntryActivity.
 * Results arrive as local broadcasts and main-looper work, so checks wait through
 * Broadcasts.await, idle or idleUntil, and restore() puts the static server URL and paid flag back
 * after each test.
 */
package com.brataro.briverel.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brataro.briverel.ProductManager;
import com.brataro.briverel.R;
import com.brataro.briverel.ServerTestCase;
import com.brataro.briverel.ServiceLocator;
import com.brataro.briverel.ShoppingCart;
import com.brataro.briverel.net.ResponseCallback;
import com.brataro.briverel.net.ServerEnvironments;
import com.brataro.briverel.wxapi.WXPayEntryActivity;
import com.briverel.api.app.response.PayOrderResponse;
import com.briverel.api.bean.ItemBean;
import com.briverel.api.bean.OrderBean;
import com.briverel.api.bean.OrderEntryBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.b.b.h.a_2;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The cart, placing its order, and paying it from the balance or by WeChat. */
public class CartTest extends ServerTestCase {

	/**
	 * Read when the class loads, before any test edits serverUrls[0], so restore() can put the
	 * original back.
	 */
	private static final String SERVER = ServerEnvironments.serverUrls[0];

	/**
	 * Both settings are static and would otherwise leak into the next test's payment and network
	 * calls.
	 */
	@After
	public void restore() {
		a_2.setPaid(false);
		ServerEnvironments.serverUrls[0] = SERVER;
	}

	static ServiceLocator app() {
		return ServiceLocator.getInstance();
	}

	/** As the item screens do: the item's stock is kept net of the cart. */
	static ItemBean add(int itemId, int quantity) throws Exception {
		ProductManager items = app().getProductManager();
		// Item 203 serves as the sign that the product list is loaded; refresh answers
		// asynchronously, so the first add in each test, with its fresh ServiceLocator, waits for
		// it.
		if (items.getItem(203) == null) {
			items.refresh();
			idleUntil(() -> items.getItem(203) != null);
		}
		ItemBean item = items.getItem(itemId);
		// With stock 10 and quantity 2 the item shows 8 while the entry holds 2; the cart's plus
		// and minus then move units between the two.
		item.setStock(item.getStock() - quantity);
		OrderEntryBean entry = new OrderEntryBean();
		entry.setItem(item);
		entry.setQuantity(quantity);
		app().getCart().addEntry(entry);
		return item;
	}

	/**
	 * The answer Broadcasts is registered before the click so a fast reply is not missed; the
	 * button must stay disabled while the order is in flight and be enabled again once any answer
	 * arrives.
	 */
	static CartActivity placeOrder(String answer) throws Exception {
		CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
		Broadcasts answers = new Broadcasts(answer);
		View button = cart.findViewById(R.id.closing_cost_btn);
		button.performClick();
		assertFalse(button.isEnabled());
		assertEquals(answer, answers.await());
		assertTrue(button.isEnabled());
		return cart;
	}

	static PaymentActivity payCartOrder(String phone, String password, int quantity) throws Exception {
		assertEquals("login done", login(phone, password, false));
		add(101, quantity);
		Intent payment = shadowOf(placeOrder("place_order_donea")).getNextStartedActivity();
		assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
		return Robolectric.buildActivity(PaymentActivity.class, payment).setup().get();
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/**
	 * Runs queued main-looper work such as adapter layout and dialog display, which the checks
	 * after it rely on.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
	}

	/**
	 * Idles first so the ListView has laid out its rows; row is a child index, that is, a visible
	 * position.
	 */
	static void click(CartActivity cart, int row, int id) {
		idle();
		((ListView) cart.findViewById(R.id.shopping_car_list)).getChildAt(row).findViewById(id).performClick();
	}

	/**
	 * Item 101 costs 25.00, so quantity 2 expects "小计：¥50.00" and the same amount as the total.
	 */
	static void assertShows(PaymentActivity payment, int quantity, String receiver, String marketHead) {
		View item = ((ViewGroup) payment.findViewById(R.id.payment_order_item_info)).getChildAt(0);
		assertEquals("山东大白菜", text(item, R.id.product_info_title));
		assertEquals("x" + quantity, text(item, R.id.product_info_num));
		assertEquals("小计：¥" + 25 * quantity + ".00", text(item, R.id.product_info_price));
		assertEquals("实付款：¥" + 25 * quantity + ".00", text(payment, R.id.payment_total));
		assertEquals(receiver, text(payment, R.id.payment_receiver));
		assertEquals(marketHead, text(payment, R.id.captain_name));
	}

	/**
	 * Idling lets the confirmation dialog show; its text is checked before its OK button is
	 * pressed.
	 */
	static void payByBalance(PaymentActivity payment) {
		((RadioButton) payment.findViewById(R.id.payment_way_ye)).setChecked(true);
		payment.findViewById(R.id.payment_action_pay).performClick();
		idle();
		assertEquals("确定使用余额付款吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tips)).getText());
		confirm();
	}

	/** WeChat is the default; its stand-in answers through WXPayEntryActivity. */
	static WXPayEntryActivity payByWeChat(PaymentActivity payment) {
		payment.findViewById(R.id.payment_action_pay).performClick();
		// The pay click starts an intent that is handed to WXPayEntryActivity, which shows the
		// result.
		return Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(payment).getNextStartedActivity()).setup().get();
	}

	/**
	 * Registers for the done broadcast before refreshing; the result is null if the order is
	 * absent from the list.
	 */
	static OrderBean serverOrder(int orderId) throws Exception {
		Broadcasts refreshed = new Broadcasts("refresh_order_list_done");
		app().getOrderListController().refreshOrders();
		refreshed.await();
		return listed(orderId);
	}

	static OrderBean listed(int orderId) {
		for (OrderBean order : app().getOrderListController().getOrders()) {
			if (order.getId() == orderId) {
				return order;
			}
		}
		return null;
	}

	/** The record of unconfirmed WeChat payments, written and cleared in the background. */
	static void assertRecords(int orderId, int count) throws Exception {
		// Counts the order's rows in the app database, closing the cursor on each poll; the assert
		// after idleUntil fails the test on timeout, which idleUntil itself does not.
		Condition counted = () -> {
			Cursor cursor = app().getDatabase().query("orders where _orderId=?", new String[] { "" + orderId });
			boolean met = cursor.getCount() == count;
			cursor.close();
			return met;
		};
		idleUntil(counted);
		assertTrue(counted.met());
	}

	@Test
	public void plusMinusAndDeleteChangeTheEntriesAndTheStock() throws Exception {
		assertEquals("login done", login("13800000001", "123456", false));
		ItemBean cabbage = add(101, 2);
		ItemBean tomato = add(301, 1);
		// Stocks are read after add, so they are already net of the cart.
		int cabbageStock = cabbage.getStock(), tomatoStock = tomato.getStock();
		ShoppingCart entries = app().getCart();
		CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
		idle();
		View row = ((ListView) cart.findViewById(R.id.shopping_car_list)).getChildAt(0);
		assertEquals("山东大白菜", text(row, R.id.shopping_car_item_title));
		assertEquals("¥25.00", text(row, R.id.shopping_car_item_price));
		assertEquals("¥125.00/百斤", text(row, R.id.shopping_car_item_old_price));
		assertEquals("2", text(row, R.id.tv_buyNums));
		assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) row.findViewById(R.id.shopping_car_item_image))
				.startsWith(cabbage.getThumbnail()));
		// 2 cabbages plus 1 tomato make 3 pieces of 2 kinds.
		assertEquals("共3件，2种商品", text(cart, R.id.item_num_shopping_car_num));
		assertEquals("合计：¥95.0", text(cart, R.id.all_cost_num));

		// Plus takes one unit from the item's stock, minus gives it back.
		click(cart, 0, R.id.iv_shopping_add);
		assertEquals(3, entries.getEntryByItemId(101).getQuantity().intValue());
		assertEquals(cabbageStock - 1, cabbage.getStock().intValue());
		click(cart, 0, R.id.iv_shopping_reduction);
		assertEquals(2, entries.getEntryByItemId(101).getQuantity().intValue());
		assertEquals(cabbageStock, cabbage.getStock().intValue());
		cabbage.setStock(1); // the last one: once it is in the cart, no more can be added
		// After the add uses the last unit the minus returns it, so the add button must be visible
		// again.
		click(cart, 0, R.id.iv_shopping_add);
		click(cart, 0, R.id.iv_shopping_reduction);
		idle();
		assertEquals(View.VISIBLE, ((ListView) cart.findViewById(R.id.shopping_car_list)).getChildAt(0)
				.findViewById(R.id.iv_shopping_add).getVisibility());
		cabbage.setStock(cabbageStock);

		// delete asks first, then gives the stock back; so does the last minus
		click(cart, 1, R.id.shopping_car_item_delete_image);
		// Before the dialog is confirmed both entries remain.
		assertEquals(2, entries.getShoppingCarNum());
		confirm();
		assertNull(entries.getEntryByItemId(301));
		assertEquals(tomatoStock + 1, tomato.getStock().intValue());
		// From quantity 2 the first minus leaves 1; the second asks, so one entry remains until
		// confirm, which returns both units: cabbageStock + 2.
		click(cart, 0, R.id.iv_shopping_reduction);
		click(cart, 0, R.id.iv_shopping_reduction);
		assertEquals(1, entries.getShoppingCarNum());
		confirm();
		assertEquals(cabbageStock + 2, cabbage.getStock().intValue());
		assertEquals("共0件，0种商品", text(cart, R.id.item_num_shopping_car_num));
	}

	@Test
	public void shortStockDropsTheEntryAndAFailureReenablesTheButton() throws Exception {
		assertEquals("login done", login("13800000001", "123456", false));
		add(101, 1);
		// The quantity exceeds the item's stock by one, so the order cannot be filled and
		// placeOrder expects "low_stock".
		add(203, app().getProductManager().getItem(203).getStock() + 1).setStock(0); // another buyer took the last one
		CartActivity cart = placeOrder("low_stock");
		assertEquals("部分商品库存不足，已从购物车中移除", ShadowToast.getTextOfLatestToast());
		// The entry may be removed after the toast appears, so the test waits for it; item 101
		// stays.
		idleUntil(() -> app().getCart().getEntryByItemId(203) == null);
		assertNull(app().getCart().getEntryByItemId(203));
		assertNotNull(app().getCart().getEntryByItemId(101));
		assertEquals(1, ((ListView) cart.findViewById(R.id.shopping_car_list)).getAdapter().getCount());
		assertEquals("共1件，1种商品", text(cart, R.id.item_num_shopping_car_num));

		// placeOrder also checks that the button comes back enabled after this failure.
		app().getClientManager().getClient().setId(999); // a client the server doesn't know
		placeOrder("place_order_failed");
		assertEquals("下单失败，请稍后再试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void placedOrderShowsAndPaysFromTheBalance() throws Exception {
		PaymentActivity payment = payCartOrder("13800000001", "123456", 2);
		assertShows(payment, 2, "张伟", "王建国");
		// A HomeActivity built before paying shows the cart badge; after payment it must become
		// GONE.
		TextView homeCount = Robolectric.buildActivity(HomeActivity.class).setup().get().findViewById(R.id.home_cart_num);
		assertEquals("1", homeCount.getText().toString());

		// "call the market"
		((View) payment.findViewById(R.id.captain_name).getParent()).performClick();
		Intent dial = shadowOf(payment).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:010-85361234", dial.getDataString());

		// Two units at 25.00 make the 50 taken from the balance below; floats are compared within
		// 0.001.
		float balance = app().getClientManager().getClient().getBalance().floatValue();
		Broadcasts paid = new Broadcasts("pay_done");
		payByBalance(payment);
		assertEquals("pay_done", paid.await());
		assertEquals("付款成功", ShadowToast.getTextOfLatestToast());
		assertEquals(balance - 50, app().getClientManager().getClient().getBalance().floatValue(), 0.001);
		assertTrue(payment.isFinishing());
		idleUntil(() -> homeCount.getVisibility() == View.GONE);
		assertEquals(View.GONE, homeCount.getVisibility());
	}

	@Test
	public void orderFromTheOrderCenterWithAShortBalanceSendsNothing() throws Exception {
		PaymentActivity cartPayment = payCartOrder("13800000002", "654321", 1);
		// The cart keeps the placed order, whose id then finds it in the refreshed server list.
		int orderId = app().getCart().getOrder().getId();
		OrderBean order = serverOrder(orderId);
		Intent detail = new Intent(cartPayment, OrderDetailActivity.class)
				.putExtra("P_ID", app().getOrderListController().getOrders().indexOf(order));
		OrderDetailActivity detailScreen = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
		detailScreen.findViewById(R.id.order_process_mode).performClick();
		PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class,
				shadowOf(detailScreen).getNextStartedActivity()).setup().get();
		assertShows(payment, 1, "刘芳", "李秀英");

		// All three outcomes are watched so that any request sent after the balance check would
		// show up.
		Broadcasts results = new Broadcasts("pay_done", "pay_failed", "login network err");
		payByBalance(payment);
		assertEquals("余额不足，请先充值", ShadowToast.getTextOfLatestToast());
		// The server's status stays 0 and no broadcast arrives, so nothing was sent.
		assertEquals(0, serverOrder(orderId).getStatus().intValue());
		assertTrue(results.received.isEmpty());
	}

	@Test
	public void unpaidWeChatAnswerShowsTheFailureScreen() throws Exception {
		WXPayEntryActivity result = payByWeChat(payCartOrder("13800000001", "123456", 1));
		// No setPaid(true) here, so the result screen must show the failure text.
		assertEquals("付款失败", text(result, R.id.payment_completed_tips));
	}

	@Test
	public void paidWeChatAnswerIsRecordedConfirmedAndCleared() throws Exception {
		a_2.setPaid(true);
		PaymentActivity payment = payCartOrder("13800000001", "123456", 1);
		int orderId = app().getCart().getOrder().getId();
		Broadcasts confirmed = new Broadcasts("wxpay_done");
		WXPayEntryActivity result = payByWeChat(payment);
		// The confirmation broadcast comes before the screen's text and price are checked; 25.00
		// is one unit.
		assertEquals("wxpay_done", confirmed.await());
		assertEquals("付款成功", text(result, R.id.payment_completed_tips));
		assertEquals("¥25.00", text(result, R.id.payment_order_price));
		// The unconfirmed-payment record is gone once confirmed, and the server lists pay type 0
		// and status 1.
		assertRecords(orderId, 0);
		assertEquals(0, serverOrder(orderId).getPayType().intValue());
		assertEquals(1, listed(orderId).getStatus().intValue());
	}

	@Test
	public void unconfirmedWeChatPaymentIsConfirmedOnReload() throws Exception {
		a_2.setPaid(true);
		PaymentActivity payment = payCartOrder("13800000001", "123456", 1);
		int orderId = app().getCart().getOrder().getId();
		// Pointing the server URL at port 1 makes the confirmation fail, so one record must
		// remain.
		ServerEnvironments.serverUrls[0] = "http://127.0.0.1:1/app_server/"; // the confirmation doesn't get through
		Broadcasts unconfirmed = new Broadcasts("wxnetword_err");
		payByWeChat(payment);
		assertEquals("wxnetword_err", unconfirmed.await());
		assertEquals("付款成功，订单正在更新", ShadowToast.getTextOfLatestToast());
		ServerEnvironments.serverUrls[0] = SERVER;
		assertRecords(orderId, 1);

		Broadcasts refreshed = new Broadcasts("refresh_order_list_done");
		// reload confirms the recorded payment: the order lists status 1 and the record is
		// removed.
		app().getOrderListController().reload();
		assertEquals("refresh_order_list_done", refreshed.await());
		assertEquals(1, listed(orderId).getStatus().intValue());
		assertRecords(orderId, 0);

		Broadcasts answers = new Broadcasts("wxpay_done", "wxserver_is_busy");
		// The payment controller's private callback field is read reflectively and fed a bare
		// PayOrderResponse with code 0.
		ResponseCallback callback = ReflectionHelpers.getField(app().getPaymentController(), "callback");
		callback.onResponse(0, "", new PayOrderResponse()); // answered, but not confirmed as paid
		assertEquals("wxserver_is_busy", answers.await());
	}
}
