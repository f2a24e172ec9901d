/*
 * Marks a ViewPager page-change listener type that adds no methods of its own.
 */
package com.brataro.briverel.widgets.viewpager;

import android.support.v4.view.ViewPager;

public interface PageIndicator
        extends ViewPager.OnPageChangeListener {

}
