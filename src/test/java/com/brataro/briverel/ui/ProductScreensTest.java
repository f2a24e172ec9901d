/*
 * Tests the product screens on a tall display, so the lists lay out every row. On the index screen
 * it covers the home tabs, the ad slider, the expanded groups and quick add and remove of item 101
 * against its stock. It also covers pull-down refresh, including leaving the screen mid-refresh,
 * and the server and network error toasts. Further tests cover the category radio group and
 * ProductDetailActivity's display, favourite toggle, add to cart and sold-out and unavailable
 * states. Helpers log in the first client and wait for two product-refresh broadcasts before a
 * screen is used. Rows are found by the end of their title, and the opened product's id comes from
 * the intent a tap starts.
 */
package com.brataro.briverel.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.*;
import android.widget.*;

import com.brataro.briverel.*;
import com.brataro.briverel.net.request.ProductDetailRequest;
import com.brataro.briverel.server.AppServer;
import com.briverel.api.bean.AdBean;
import com.briverel.api.bean.SPUBean;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static com.brataro.briverel.ServiceLocator.getInstance;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Home tabs, index, category and product detail (a tall screen: the lists lay out every row). */
@Config(qualifiers = "h3000dp")
public class ProductScreensTest extends ServerTestCase {

    /** Logs in, builds a screen that loads the products; waits for the landing and the limited list. */
    static <T extends Activity> ActivityController<T> loadedScreen(Class<T> type) throws Exception {
        assertEquals("login done", login("13800000001", "123456", false));
        // Listening starts before setup sends the requests, so neither answer can be missed.
        Broadcasts done = new Broadcasts("action_product_refresh_done");
        ActivityController<T> screen = Robolectric.buildActivity(type).setup();
        // Two answers are needed, so the test polls the count of received names instead of making
        // one await call.
        idleUntil(() -> done.received.size() >= 2);
        return screen;
    }

    static <T extends Activity> T loaded(Class<T> type) throws Exception {
        return loadedScreen(type).get();
    }

    @SuppressWarnings("unchecked")
    static AbsListView list(Activity screen, int id) {
        return ((PullToRefreshAdapterViewBase<AbsListView>) screen.findViewById(id)).getRefreshableView();
    }

    static View row(AbsListView list, String name) {
        // Only laid-out rows are children; the tall qualifier keeps every row laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            View title = list.getChildAt(i).findViewById(R.id.first_page_title);
            // Matched by suffix, so a title carrying text before the name still matches; rows
            // without a title view are passed over.
            if (title != null && ((TextView) title).getText().toString().endsWith(name)) {
                return list.getChildAt(i);
            }
        }
        // null when no laid-out row matches, and callers such as stock then fail on it.
        return null;
    }

    static String stock(AbsListView list) {
        return ((TextView) row(list, "山东大白菜").findViewById(R.id.surplusNum)).getText().toString();
    }

    /** Taps the item's row; the id of the product that opens. */
    static int tap(Activity screen, AbsListView list, String name) {
        View row = row(list, name);
        // The position comes from the row view, so the click reaches that entry; the opened
        // product's id is read from the _ID extra, or -1 if it is absent.
        list.performItemClick(row, list.getPositionForView(row), 0);
        return shadowOf(screen).getNextStartedActivity().getIntExtra("_ID", -1);
    }

    /** A new index screen's toast when its loading ends with the broadcast given. */
    static String indexToast(String broadcast) throws Exception {
        Broadcasts ended = new Broadcasts(broadcast);
        // Each call builds a fresh index screen, and that screen's own load sends the broadcast.
        Robolectric.buildActivity(IndexActivity.class).setup();
        ended.await();
        return ShadowToast.getTextOfLatestToast();
    }

    /** A finger pulls the list down and the screen is left before the products reload; back on it, the pull has ended. */
    static void pullDownAndLeave(ActivityController<?> screen, int id) throws Exception {
        PullToRefreshAdapterViewBase<?> pull = screen.get().findViewById(id);
        Broadcasts done = new Broadcasts("action_product_refresh_done");
        long t = SystemClock.uptimeMillis();
        // A vertical drag from y 100 to 1600 in 50-pixel steps: DOWN at the first point, UP at the
        // last and MOVE in between, all with the same event time.
        for (int y = 100; y <= 1600; y += 50) {
            int action = y == 100 ? MotionEvent.ACTION_DOWN : y == 1600 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100, y, 0));
        }
        // The screen is paused and stopped while the refresh is still running, so both answers
        // arrive while it is stopped.
        screen.pause().stop();
        idleUntil(() -> done.received.size() >= 2);
        screen.restart().resume();
        // Back on screen, the pull must have ended even though its refresh finished while the
        // screen was stopped.
        assertFalse(pull.isRefreshing());
    }

    @Test
    public void homeTabsAndCountIndexAdsGroupsQuickAddRemoveAndOpens() throws Exception {
        IndexActivity index = loaded(IndexActivity.class);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LoginScreenTest.assertTabs(home);
        TextView homeCount = home.findViewById(R.id.home_cart_num);
        // With an empty cart the home cart count is hidden.
        assertEquals(View.GONE, homeCount.getVisibility());
        View slider = index.findViewById(R.id.index_product_images_container);
        // The indicator is bound to the slider: its private mViewPager field holds the slider
        // view.
        assertSame(slider, ReflectionHelpers.getField(index.findViewById(R.id.indicator), "mViewPager"));
        ExpandableListView list = (ExpandableListView) list(index, R.id.first_page_list);
        String groups = "";
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            // Every group is shown expanded.
            assertTrue(list.isGroupExpanded(i));
            groups += ((SPUBean) list.getExpandableListAdapter().getGroup(i)).getName() + ",";
        }
        // Group names are collected in adapter order, each followed by a comma.
        assertEquals("库存紧张,最近购买,白菜,土豆,番茄,", groups);

        int stock = getInstance().getProductManager().getItem(101).getStock();
        assertEquals("剩余" + stock + "件", stock(list));
        // The row is looked up again after each change because the list may rebuild its rows.
        row(list, "山东大白菜").findViewById(R.id.iv_shopping_add).performClick();
        assertEquals(View.VISIBLE, row(list, "山东大白菜").findViewById(R.id.tv_buyNums).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the fly animation
        // One add puts quantity 1 in the cart and lowers the shown stock by one.
        assertEquals(1, (int) getInstance().getCart().getEntryByItemId(101).getQuantity());
        assertEquals("剩余" + (stock - 1) + "件", stock(list));
        assertEquals("1", homeCount.getText().toString()); // heard the broadcast
        row(list, "山东大白菜").findViewById(R.id.iv_shopping_reduction).performClick();
        // Reducing to zero removes the entry, and the home count hides once the change broadcast
        // is handled.
        idleUntil(() -> homeCount.getVisibility() == View.GONE);
        assertNull(getInstance().getCart().getEntryByItemId(101));
        assertEquals("剩余" + stock + "件", stock(list));
        // With stock forced to 1, the second add is refused with the stock toast and the quantity
        // stays 1.
        getInstance().getProductManager().getItem(101).setStock(1);
        View add = row(list, "山东大白菜").findViewById(R.id.iv_shopping_add);
        add.performClick();
        add.performClick();
        assertEquals(index.getString(R.string.stock_tips), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, (int) getInstance().getCart().getEntryByItemId(101).getQuantity());
        assertEquals("1", ((TextView) row(list, "山东大白菜").findViewById(R.id.tv_buyNums)).getText().toString());

        index.findViewById(R.id.location).performClick();
        // Tapping the location shows a toast instead of opening a picker.
        assertEquals(index.getString(R.string.location_support_only), ShadowToast.getTextOfLatestToast());
        View ad = ((ViewGroup) slider).getChildAt(0);
        ad.performClick();
        // Each ad carries an AdBean in its tag, and tapping the ad opens that bean's item.
        assertEquals((int) ((AdBean) ad.getTag()).getItem().getId(), shadowOf(index).getNextStartedActivity().getIntExtra("_ID", -1));
        assertEquals(201, tap(index, list, "黄心土豆"));
    }

    @Test
    public void indexPullRefreshesServerAndNetworkErrorsToast() throws Exception {
        ActivityController<IndexActivity> screen = loadedScreen(IndexActivity.class);
        IndexActivity index = screen.get();
        pullDownAndLeave(screen, R.id.first_page_list);
        // After the refresh the index still shows its five groups.
        assertEquals(5, ((ExpandableListView) list(index, R.id.first_page_list)).getExpandableListAdapter().getGroupCount());

        // With the API client's private sessionId replaced, the load ends in the refresh-failed
        // broadcast and the data-error toast.
        ReflectionHelpers.setField(getInstance().getApiClient(), "sessionId", "unknown");
        assertEquals(index.getString(R.string.toast_error_data_err), indexToast("action_product_refresh_failed"));
        AppServer.stop();
        try {
            // The server is stopped only around this check and restarted in finally.
            assertEquals(index.getString(R.string.toast_network_err), indexToast("action_product_refresh_net_err"));
        } finally {
            AppServer.start();
        }
    }

    @Test
    public void categoryShowsItemsKeepsCheckOnRefreshAndOpens() throws Exception {
        ActivityController<CategoryActivity> screen = loadedScreen(CategoryActivity.class);
        CategoryActivity category = screen.get();
        RadioGroup group = category.findViewById(R.id.category_group);
        // The group holds three categories, and the second one is checked next.
        assertEquals(3, group.getChildCount());
        RadioButton potato = (RadioButton) group.getChildAt(1);
        potato.performClick();
        // Checking a category sets scrollTarget to its button's vertical centre: top 100 and
        // height 50 would give 125.
        assertEquals(potato.getTop() + potato.getHeight() / 2, category.scrollTarget);
        // The second category lists two items.
        assertEquals(2, category.itemAdapter.getCount());
        pullDownAndLeave(screen, R.id.category_list);
        // The category checked before the refresh is still checked after it.
        assertEquals("土豆", ((RadioButton) category.findViewById(group.getCheckedRadioButtonId())).getText().toString());
        assertEquals(201, tap(category, list(category, R.id.category_list), "黄心土豆"));
    }

    /**
     * open sets both fields, and text, toasted, click and toggleFavourite read them; a second open
     * replaces both.
     */
    ActivityController<ProductDetailActivity> controller;
    ProductDetailActivity detail;

    /** Opens the item's detail; waits for its favourite state and its detail from the server. */
    void open(int id) throws Exception {
        Broadcasts ready = new Broadcasts("select_data_done");
        // The item id travels in the _ID extra, the same one list taps read.
        controller = Robolectric.buildActivity(ProductDetailActivity.class, new Intent().putExtra("_ID", id)).setup();
        detail = controller.get();
        // Two select_data_done answers are expected, one for the favourite state and one for the
        // detail.
        idleUntil(() -> ready.received.size() >= 2);
    }

    String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    void toasted(int id) {
        assertEquals(detail.getString(id), ShadowToast.getTextOfLatestToast());
    }

    void click(int id) {
        detail.findViewById(id).performClick();
    }

    /** Taps the star; the state it shows after. */
    boolean toggleFavourite() throws Exception {
        Broadcasts toggled = new Broadcasts("update_data_done", "update_data_failed");
        click(R.id.detail_favorite_imv);
        // Success and failure both end the wait; isFavorite then shows whichever state resulted.
        toggled.await();
        return detail.isFavorite;
    }

    @Test
    public void detailShowsTheProductAndTogglesTheFavourite() throws Exception {
        loaded(IndexActivity.class);
        getInstance().getProductManager().getItem(301).setDescription(null); // comes with the detail
        open(301);
        ViewGroup describe = detail.findViewById(R.id.describe);
        assertEquals("普罗旺斯番茄", ((TextView) describe.getChildAt(0)).getText().toString());
        assertEquals("沙瓤番茄", ((TextView) describe.getChildAt(1)).getText().toString());
        // Price, old price and unit price are joined into one string so one assertion checks all
        // three.
        assertEquals("¥45.00 ¥450.00/百斤 河北", text(R.id.price) + " " + text(R.id.old_price) + " " + text(R.id.each_price));
        assertEquals(4, ((AdapterView<?>) detail.findViewById(R.id.abouts)).getAdapter().getCount());
        assertEquals(3, ((ViewGroup) detail.findViewById(R.id.product_detail_ex_info)).getChildCount());
        View images = detail.findViewById(R.id.product_detail_images_container);
        assertEquals(2, ((android.support.v4.view.ViewPager) images).getAdapter().getCount());
        // The view beside the pager, the parent's second child, is an indicator bound to it.
        assertSame(images, ReflectionHelpers.getField(((ViewGroup) images.getParent()).getChildAt(1), "mViewPager"));

        // the favorite table outlives a test: compare with the state it gave
        boolean before = detail.isFavorite;
        // Toggling twice, with a reopen between, must return to the starting state, and each toast
        // names that change.
        assertEquals(!before, toggleFavourite());
        toasted(before ? R.string.remove_fav_success : R.string.add_fav_success);
        // Reopening reads the favourite state back, which must hold the toggled value.
        open(301);
        assertEquals(!before, detail.isFavorite);
        assertEquals(before, toggleFavourite());
        toasted(before ? R.string.add_fav_success : R.string.remove_fav_success);
    }

    @Test
    public void addToCartStockTipsSoldOutUnavailableAndGoToCart() throws Exception {
        loaded(IndexActivity.class);
        int stock = getInstance().getProductManager().getItem(203).getStock();
        open(203);
        // The quantity starts at one, so stock taps on add reach stock + 1, one more than
        // available, and adding to the cart is refused.
        for (int i = 0; i < stock; i++) {
            click(R.id.iv_shopping_add);
        }
        click(R.id.tv_info_shopping);
        toasted(R.string.stock_tips);
        assertNull(getInstance().getCart().getEntryByItemId(203));
        click(R.id.iv_shopping_reduction);
        // Listening starts before the click that changes the cart count.
        Broadcasts changed = new Broadcasts("_KEY_SHOPPING_NUM_CHANGED");
        click(R.id.tv_info_shopping);
        changed.await();
        assertEquals(stock, (int) getInstance().getCart().getEntryByItemId(203).getQuantity());
        toasted(R.string.toast_add_to_shopping_car_done);
        // After a successful add the detail screen closes.
        assertTrue(detail.isFinishing());

        open(203);
        // The whole stock is now in the cart, so the item shows sold out, its button cannot be
        // clicked and the quantity controls are hidden.
        assertEquals(detail.getString(R.string.sale_is_out), text(R.id.tv_info_shopping));
        assertFalse(detail.findViewById(R.id.tv_info_shopping).isClickable());
        assertEquals(View.GONE, detail.findViewById(R.id.product_buy_add_remove).getVisibility());
        // The cart button counts one entry.
        assertEquals("购物车(1)", text(R.id.product_buy_num));
        click(R.id.product_buy_num);
        assertEquals(CartActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().restart().start().resume(); // back from the cart, the star still answers
        boolean before = detail.isFavorite;
        assertEquals(!before, toggleFavourite());

        Broadcasts fetched = new Broadcasts("select_data_done");
        new ProductDetailRequest().send(202); // unavailable: not in the landing, its detail fills the cache
        fetched.await();
        open(202);
        // An unavailable item shows the is_available text and cannot be added.
        assertEquals(detail.getString(R.string.is_available), text(R.id.tv_info_shopping));
        assertFalse(detail.findViewById(R.id.tv_info_shopping).isClickable());
    }
}
