package com.brataro.briverel;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brataro.briverel.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the app server's stand-in, launches the manifest's launcher activity in
 * Robolectric, follows the app's own intents to the first screen that waits for the user and prints what it shows.
 * Not part of the test run (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** Launches SplashActivity and follows the started activities until one starts no other. */
    public static Activity launch() throws Exception {
        AppServer.start();
        Activity activity = Robolectric.buildActivity(com.brataro.briverel.ui.SplashActivity.class).setup().get();
        Intent next;
        while (true) {
            // Waits at most 50 rounds, each advancing the looper 100 ms and sleeping 10 ms. peek
            // does not consume the intent.
            for (int i = 0; i < 50 && (next = shadowOf(activity).peekNextStartedActivity()) == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(10);
            }
            // This consumes the intent, so the same start is not followed twice.
            next = shadowOf(activity).getNextStartedActivity();
            // No activity was started within the wait, so this screen is waiting for the user.
            if (next == null) {
                return activity;
            }
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // Built with the intent itself, so its extras reach the next activity.
            activity = Robolectric.buildActivity(type, next).setup().get();
        }
    }

    static void print(View view, StringBuilder out) {
        // Invisible and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText is tested before TextView because it is one. It shows hint and text even when
        // empty.
        if (view instanceof EditText) {
            out.append("[").append(((EditText) view).getHint()).append(": ").append(((EditText) view).getText()).append("]\n");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append("\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void start() throws Exception {
        Activity screen = launch();
        StringBuilder out = new StringBuilder("== " + screen.getClass().getSimpleName() + " ==\n");
        print(screen.getWindow().getDecorView(), out);
        System.out.println(out);
    }
}
