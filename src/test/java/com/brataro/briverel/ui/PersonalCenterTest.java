package com.brataro.briverel.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brataro.briverel.BaseApplication;
import com.brataro.briverel.R;
import com.brataro.briverel.ServerTestCase;
import com.brataro.briverel.ServiceLocator;
import com.brataro.briverel.crypto.KeyStore;
import com.brataro.briverel.server.AppServer;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Favourites, messages, feedback, about (from the personal centre) and help (from the login form). */
public class PersonalCenterTest extends ServerTestCase {

    private static ServiceLocator s() {
        return ServiceLocator.getInstance();
    }

    /**
     * Returns the client id, which is the key for favourite rows.
     */
    private static int login() throws Exception {
        login("13800000002", "654321", false);
        return s().getClientManager().getClient().getId();
    }

    private static ActivityController<PersonalActivity> personal() {
        return Robolectric.buildActivity(PersonalActivity.class).setup();
    }

    /** Clicks the view, starts the activity it asks for, stops the one clicked on. */
    private static <T extends Activity> ActivityController<T> follow(ActivityController<?> from, int id, Class<T> type) {
        from.get().findViewById(id).performClick();
        // This consumes the intent. If the click started nothing, next is null and the following
        // line throws.
        Intent next = shadowOf(from.get()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Pausing and then stopping the source follows the order Android uses when a new screen
        // covers it.
        from.pause().stop();
        return Robolectric.buildActivity(type, next).setup();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Builds a fresh row from the adapter with no view to recycle, so it reflects the current data
     * whether or not the list has laid out.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * The argument is a table name, optionally followed by a where clause, for example
     * "notification where _state=0". The cursor is closed after counting.
     */
    private static int count(String where) {
        Cursor cursor = s().getDatabase().query(where, null);
        int n = cursor.getCount();
        cursor.close();
        return n;
    }

    private static void favorite(int clientId, int itemId) {
        ContentValues values = new ContentValues();
        values.put("_clientId", clientId);
        values.put("_itemId", itemId);
        s().getDatabase().insert("favorite", values);
    }

    private static ActivityController<MyFavoriteCenterActivity> favourites() throws Exception {
        // The receiver is registered before the screen opens so that a fast answer is not missed.
        // Any of the three outcomes ends the wait, so the error test can use this too.
        Broadcasts done = new Broadcasts("select_data_done", "server_is_busy", "net_err");
        ActivityController<MyFavoriteCenterActivity> screen = follow(personal(), R.id.personal_favorite_center, MyFavoriteCenterActivity.class);
        done.await();
        return screen;
    }

    @Test
    public void favouritesAreListedPutInTheCartOpenedAndDeleted() throws Exception {
        int client = login();
        // Earlier favourites of this client are cleared so the list holds exactly the two added
        // below.
        s().getDatabase().delete("favorite", "_clientId=" + client, null);
        favorite(client, 101);
        favorite(client, 202);
        ActivityController<MyFavoriteCenterActivity> screen = favourites(); // neither is in the item cache: both are fetched
        ListView list = screen.get().favoriteList;
        assertEquals(2, list.getAdapter().getCount());
        screen.pause().stop(); // leaving empties the list: the list view must know before it lays out again
        assertEquals(list.getAdapter().getCount(), list.getCount());
        Broadcasts back = new Broadcasts("select_data_done");
        screen.restart().resume();
        back.await();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.isavailable).getVisibility());

        row(list, 0).findViewById(R.id.iv_shopping_add).performClick();
        // Adding puts a quantity of 1 in the cart; reducing from 1 removes the entry.
        assertEquals(1, s().getCart().getEntryByItemId(101).getQuantity().intValue());
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        row(list, 0).findViewById(R.id.iv_shopping_reduction).performClick();
        assertNull(s().getCart().getEntryByItemId(101));

        shadowOf(list).performItemClick(0);
        Intent detail = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The item id is passed in the "_ID" extra.
        assertEquals(101, detail.getIntExtra("_ID", 0));

        row(list, 1).findViewById(R.id.shopping_car_item_delete_image).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(dialog.getWindow().getDecorView()).innerText().contains("确定要删除这件收藏吗？"));
        Broadcasts reloaded = new Broadcasts("select_data_done");
        // Confirming deletes the favourite and reloads the list. The receiver was registered
        // before the click.
        dialog.findViewById(R.id.dialog_ok).performClick();
        reloaded.await();
        assertEquals("已删除收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getCount());
        screen.pause().stop();
    }

    @Test
    public void favouritesToastServerAndNetworkErrors() throws Exception {
        favorite(login(), 301);
        KeyStore.getInstance().setKey("0000000000000"); // the server can't read the request
        favourites().pause().stop();
        assertEquals("服务器繁忙，请稍后再试", ShadowToast.getTextOfLatestToast());
        // With the server down the request fails at the network. The server is restarted in
        // finally for the tests that follow.
        AppServer.stop();
        try {
            favourites().pause().stop();
            assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
        } finally {
            AppServer.start();
        }
    }

    /**
     * Delivers the message straight to the push agent and waits until it is stored as one new
     * notification row.
     */
    private static void push(String title, String url) throws Exception {
        UMessage message = new UMessage();
        message.title = title;
        message.extra.put("url_path", url);
        int before = count("notification");
        PushAgent.getInstance(BaseApplication.getInstance()).deliver(message);
        idleUntil(() -> count("notification") == before + 1);
    }

    private static ListView messages(ActivityController<MessageCenterActivity> center) throws Exception {
        idleUntil(() -> center.get().messageList.getAdapter() != null);
        return center.get().messageList;
    }

    private static int unreadMark(ListView list, int position) {
        return row(list, position).findViewById(R.id.tv_state).getVisibility();
    }

    @Test
    public void pushedMessageIsListedOpenedAndMarkedRead() throws Exception {
        login();
        String url = "http://www.api-host.example/notice/1.html";
        push("旧消息", url);
        push("新消息", "http://www.api-host.example/notice/2.html");
        // Unread rows are counted in the database rather than assumed to be two, since earlier
        // rows may exist.
        int unread = count("notification where _state=0");
        ActivityController<PersonalActivity> personal = personal();
        TextView badge = personal.get().newMessageView;
        idleUntil(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals(unread + "", badge.getText().toString());

        personal.get().findViewById(R.id.iv_message).performClick();
        // Registered before the message center is built, so its load broadcast cannot be missed.
        Broadcasts loaded = new Broadcasts("MESSAGE_LOAD_SUCCESS");
        ActivityController<MessageCenterActivity> center = Robolectric.buildActivity(MessageCenterActivity.class,
                shadowOf(personal.pause().get()).getNextStartedActivity()).setup();
        loaded.await(); // Android stops the personal center after the new screen has settled
        personal.stop();
        ListView list = messages(center);
        assertEquals("新消息", text(row(list, 0), R.id.tv_message_item_title));
        assertEquals(View.VISIBLE, unreadMark(list, 1));

        shadowOf(list).performItemClick(1); // the older one: the newer stays unread
        Intent open = shadowOf(center.get()).getNextStartedActivity();
        center.pause().stop();
        ActivityController<MessageDetailActivity> detailScreen = Robolectric.buildActivity(MessageDetailActivity.class, open).setup();
        MessageDetailActivity detail = detailScreen.get();
        // The URL is loaded after setup, so the test waits for it.
        idleUntil(() -> shadowOf(detail.contentView).getLastLoadedUrl() != null);
        assertEquals(url, shadowOf(detail.contentView).getLastLoadedUrl());
        assertTrue(shown(detail).contains("旧消息"));

        center.restart().resume();
        // On resuming, the list reloads and the opened message shows as read.
        idleUntil(() -> unreadMark(list, 1) == View.GONE);
        assertEquals(View.GONE, unreadMark(list, 1));
        center.pause();
        personal.restart().resume(); // the message center is still started: both read the messages
        idleUntil(() -> badge.getText().toString().equals(unread - 1 + ""));
        assertEquals(unread - 1 + "", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        center.stop();
        personal.pause().stop();

        detailScreen.pause().stop().destroy(); // a closed detail no longer follows the next one opened
        shadowOf(list).performItemClick(0);
        MessageDetailActivity newer = Robolectric.buildActivity(MessageDetailActivity.class,
                shadowOf(center.get()).getNextStartedActivity()).setup().get();
        idleUntil(() -> shown(newer).contains("新消息"));
        assertFalse(shown(detail).contains("新消息"));
        Robolectric.buildActivity(MessageCenterActivity.class).create().start().stop().destroy(); // left before it loaded
    }

    @Test
    public void messagesShowTheirTimeByAge() throws Exception {
        // Each age has to land in a different display format: 60 days shows as yyyy-MM, 2 days as
        // MM-dd and one hour as HH:mm.
        long now = System.currentTimeMillis(), day = 24 * 3600000L;
        long[] ages = {60 * day, 2 * day, 3600000};
        for (long age : ages) {
            ContentValues values = new ContentValues();
            values.put("_time", now - age);
            values.put("_state", 1);
            s().getDatabase().insert("notification", values);
        }
        ActivityController<MessageCenterActivity> center = Robolectric.buildActivity(MessageCenterActivity.class).setup();
        ListView list = messages(center);
        String[] formats = {"yyyy-MM", "MM-dd", "HH:mm"};
        for (int i = 0; i < 3; i++) { // newest first
            // Rows are newest first, so age i sits at row 2 - i. The one-hour message is row 0.
            assertEquals(new SimpleDateFormat(formats[i]).format(new Date(now - ages[i])),
                    text(row(list, 2 - i), R.id.tv_message_item_time));
        }
        center.pause().stop();
    }

    private static UMengFeedBackPushActivity feedback(String conversation) throws Exception {
        // The conversation is seeded before the screen opens, so the screen reads it when it is
        // created.
        BaseApplication.getInstance().getSharedPreferences("umeng_feedback", 0).edit()
                .putString("conversation", conversation).commit();
        login();
        return follow(personal(), R.id.problem_feedback, UMengFeedBackPushActivity.class).get();
    }

    private static String status(UMengFeedBackPushActivity screen, int index) {
        return screen.conversation.getReplyList().get(index).status;
    }

    @Test
    public void feedbackListsRepliesAndSendsATypedOne() throws Exception {
        long now = System.currentTimeMillis();
        UMengFeedBackPushActivity screen = feedback("[{type:'user_reply',status:'sent',created_at:" + (now - 600000)
                + "},{type:'dev_reply',created_at:" + (now - 570000) + "}]");
        ListView list = (ListView) screen.findViewById(R.id.fb_reply_listview);
        for (int i = 0; i < 2; i++) { // user on the right, developer on the left; a date before the first
            ViewGroup row = (ViewGroup) row(list, i);
            assertEquals(i == 0 ? Gravity.RIGHT : Gravity.LEFT, ((LinearLayout.LayoutParams) row.getChildAt(1).getLayoutParams()).gravity);
            assertEquals(i == 0, row.findViewById(R.id.textView_listItem_feedBack_reply_date).getVisibility() == View.VISIBLE);
        }
        screen.contentEdit.setText("白菜有点蔫");
        screen.findViewById(R.id.button_frag_feedback_send).performClick();
        // Sending clears the box straight away. The reply stays "sending" until the server
        // answers.
        assertEquals("", screen.contentEdit.getText().toString());
        assertEquals("sending", status(screen, 2));
        idleUntil(() -> "sent".equals(status(screen, 2)));
        assertEquals("sent", status(screen, 2));
        screen.findViewById(R.id.button_frag_feedback_send).performClick(); // empty: not sent
        assertEquals(3, screen.replyAdapter.getCount());
        screen.onPause();
    }

    @Test
    public void feedbackTimerAndPullDownSyncAndNoClientGoesToLogin() throws Exception {
        UMengFeedBackPushActivity screen = feedback("[{type:'user_reply',status:'not_sent'}]");
        idleUntil(() -> "sent".equals(status(screen, 0))); // the timer's sync
        assertEquals("sent", status(screen, 0));
        screen.conversation.addUserReply("还差一箱");
        long t = SystemClock.uptimeMillis();
        // Drags the refresh view down from y 10 to y 400, far enough to start a sync.
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 400}}) {
            screen.findViewById(R.id.fb_reply_refresh).dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
        assertEquals("sending", status(screen, 1));
        idleUntil(() -> "sent".equals(status(screen, 1)));
        assertEquals(2, screen.replyAdapter.getCount());
        screen.onPause();

        // With no client, the screen sends the user to the login form and finishes.
        s().getClientManager().setClient(null);
        Activity noClient = Robolectric.buildActivity(UMengFeedBackPushActivity.class).setup().pause().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(noClient).getNextStartedActivity().getComponent().getClassName());
        assertTrue(noClient.isFinishing());
    }

    private static String shown(Activity screen) {
        return shadowOf(screen.getWindow().getDecorView()).innerText();
    }

    @Test
    public void helpAndAboutShowTheirTitleAndText() throws Exception {
        Activity help = follow(Robolectric.buildActivity(LoginActivity.class).setup(), R.id.register_guide, HelpActivity.class).get();
        assertTrue(shown(help).matches("(?s).*注册帮助.*农贸通暂不开放自助注册.*"));
        login();
        Activity about = follow(personal(), R.id.about_briverel_info, AboutBriverelActivity.class).get();
        assertTrue(shown(about).matches("(?s).*关于农贸通.*农贸通是为农贸市场商户提供的订货平台.*"));
    }
}
