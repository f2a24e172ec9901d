/*
 * Robolectric tests that store a last-shown time in the default preferences, start SplashActivity
 * and check which path it takes: shown 25 hours earlier, it animates the loading view, fills in
 * ScreenMetrics and later opens LoginActivity with a slide-in transition; shown a minute earlier,
 * it skips the animation and opens LoginActivity at once.
 */
package com.brataro.briverel.ui;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.brataro.briverel.BaseApplication;
import com.brataro.briverel.R;
import com.brataro.briverel.ServerTestCase;
import com.brataro.briverel.storage.ScreenMetrics;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SplashTest extends ServerTestCase {

    private SplashActivity launch(long lastShown) {
        // commit() writes synchronously, so the activity built next reads this time.
        PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance()).edit()
                .putLong("last_show_time", lastShown).commit();
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void firstLaunchOfTheDayAnimatesThenOpensLogin() {
        // Zeroed first, so the positive check below shows the splash itself stored the metrics.
        ScreenMetrics.width = 0;
        SplashActivity splash = launch(System.currentTimeMillis() - 25 * 3600 * 1000L);
        assertNotNull(splash.findViewById(R.id.splash_loading_item).getAnimation());
        assertTrue(ScreenMetrics.width > 0 && ScreenMetrics.height > 0 && ScreenMetrics.density > 0);
        // Steps the main looper 100 ms at a time, for at most 5 seconds, until the delayed start
        // is queued; peek leaves it there for the get below.
        for (int i = 0; i < 50 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(R.anim.push_left_in, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunchTheSameDaySkipsTheAnimation() {
        SplashActivity splash = launch(System.currentTimeMillis() - 60 * 1000L);
        assertNull(splash.findViewById(R.id.splash_loading_item).getAnimation());
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
