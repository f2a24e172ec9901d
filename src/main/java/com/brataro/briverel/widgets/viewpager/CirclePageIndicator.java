/*
 * The library's circle indicator, which also implements this project's `PageIndicator` type.
 */
package com.brataro.briverel.widgets.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPagerIndicator 的圆点指示器，加上本项目的 PageIndicator
 */
public class CirclePageIndicator extends com.viewpagerindicator.CirclePageIndicator implements PageIndicator {

    public CirclePageIndicator(Context context) {
        super(context);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 绑定 ViewPager 并跳到 position
     */
    public void attachViewPager(ViewPager pager, int position) {
        // Passes the call to the library's `setViewPager` with the starting position.
        setViewPager(pager, position);
    }
}
