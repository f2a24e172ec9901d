/*
 * Checks MainActivity's JazzyViewPager. It has four pages coloured blue, red, green and yellow and
 * a centred CirclePageIndicator. A swipe built from raw touch events flips the next page part way,
 * then settles on page 1 with the indicator following.
 */
package com.brataro.briverel.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.brataro.briverel.R;
import com.brataro.briverel.ServerTestCase;
import com.brataro.briverel.widgets.jazzviewpager.JazzyViewPager;
import com.brataro.briverel.widgets.viewpager.CirclePageIndicator;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MainPagerTest extends ServerTestCase {

    private static void touch(View view, int action, float x) {
        // The event and down times come from uptimeMillis, which the paused looper's clock drives,
        // so each event carries the time reached after the previous 20 ms idle.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    @Test
    public void fourFlippingPagesAndASwipeMovesPageAndIndicator() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JazzyViewPager pager = (JazzyViewPager) main.findViewById(R.id.main_container);
        CirclePageIndicator indicator = (CirclePageIndicator) main.findViewById(R.id.main_indicator);
        // The adapter holds exactly four pages, matched one to one with the colours below.
        assertEquals(4, pager.getAdapter().getCount());
        int[] colours = { R.color.blue, R.color.red, R.color.green, R.color.yellow };
        for (int i = 0; i < 4; i++) {
            assertEquals(main.getResources().getColor(colours[i]), ((ColorDrawable) main.pageViews.get(i).getBackground()).getColor());
        }
        assertTrue(indicator.isCentered());
        assertEquals(0, pager.getCurrentItem());

        float w = pager.getWidth();
        touch(pager, MotionEvent.ACTION_DOWN, w * 0.9f);
        // The finger moves left from 90% of the width in steps of a tenth, a drag towards page 1.
        for (float x = 0.8f; x > 0.1f; x -= 0.1f) {
            touch(pager, MotionEvent.ACTION_MOVE, w * x);
        }
        // Page 1's view is captured before release so its rotation can be checked again after the
        // scroll settles.
        View next = pager.findViewForPosition(1);
        assertTrue(next.getRotationY() > -180 && next.getRotationY() < 0); // FlipHorizontal mid-swipe
        touch(pager, MotionEvent.ACTION_UP, w * 0.1f);
        // The bitmap matches the pager's size and serves only as a target for drawing.
        Canvas frame = new Canvas(Bitmap.createBitmap(pager.getWidth(), pager.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 100; i++) { // frames drawn on screen run the pager's scroll
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            main.getWindow().getDecorView().draw(frame);
        }

        assertEquals(1, pager.getCurrentItem());
        // Once settled, the flip is undone and page 1 shows flat.
        assertEquals(0f, next.getRotationY(), 0.01f);
        // The current page is kept in a private field of the library class that the project's
        // indicator extends, so it is read by reflection.
        Field page = com.viewpagerindicator.CirclePageIndicator.class.getDeclaredField("mCurrentPage");
        page.setAccessible(true);
        assertEquals(1, page.getInt(indicator));
    }
}
