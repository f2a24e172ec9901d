package com.brataro.briverel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.brataro.briverel.server.AppServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Robolectric tests against the app server's stand-in on 127.0.0.1:8080 (the hosts file maps the app's host there). */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once per test class; tests that stop the server restart it themselves.
        AppServer.start();
    }

    /** Each test starts with a fresh ServiceLocator, as a new process of the app would. */
    @Before
    public void resetServices() throws Exception {
        // Without this, state from one test's services would leak into the next.
        java.lang.reflect.Field instance = ServiceLocator.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Listens for the given local broadcasts; await() idles the main looper until one of them comes. */
    public static class Broadcasts extends BroadcastReceiver {
        public final List<String> received = new ArrayList<String>();

        public Broadcasts(String... actions) {
            IntentFilter filter = new IntentFilter();
            for (String action : actions) {
                filter.addAction(action);
            }
            // Registers at construction, so create it before the action whose broadcast it should
            // catch.
            LocalBroadcastManager.getInstance(BaseApplication.getInstance()).registerReceiver(this, filter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            received.add(intent.getAction());
        }

        public String await() throws InterruptedException {
            idleUntil(() -> !received.isEmpty());
            // Null when nothing arrived within idleUntil's 15 s.
            return received.isEmpty() ? null : received.get(0);
        }
    }

    /** Logs in through ClientManager, as the login form does; returns the broadcast that answered. */
    public static String login(String phone, String password, boolean remember) throws InterruptedException {
        // Listening starts before login is called, so a fast answer cannot be missed.
        Broadcasts broadcasts = new Broadcasts("login done", "login failed", "login network err");
        ServiceLocator.getInstance().getClientManager().setCredentials(phone, password, remember);
        ServiceLocator.getInstance().getClientManager().login();
        return broadcasts.await();
    }

    public interface Condition {
        boolean met();
    }

    /** Idles the paused main looper (and gives the HTTP threads time) until the condition holds, 15 s at most. */
    public static void idleUntil(Condition condition) throws InterruptedException {
        // Deadline of 15 000 ms. Reaching it is not an error; callers assert afterwards.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.met() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Gives the HTTP threads real time to finish and post back.
            Thread.sleep(10);
        }
        // One last pass runs whatever was posted after the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
