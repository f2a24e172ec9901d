/*
 * A ViewPager that claims horizontal drags from its ancestors. Once a move strays more than 10
 * pixels sideways from the press point, the parent is told not to intercept. A vertically
 * scrolling container then leaves the swipe to the pager.
 */
package com.brataro.briverel.ui.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ItemImgViewPager extends ViewPager {

    public ItemImgViewPager(Context context) {
        super(context);
    }

    public ItemImgViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This is the x coordinate of the last ACTION_DOWN, and each later move is compared against
     * it.
     */
    private float downX;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // The two checks test the absolute distance. A press at x=100 and a move to 112 or
                // 88 triggers, but a move to 105 does not.
                if ((ev.getX() - downX > 10) || (downX - ev.getX() > 10)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        // Every event still reaches ViewPager, so paging itself is unchanged.
        return super.onTouchEvent(ev);
    }
}
