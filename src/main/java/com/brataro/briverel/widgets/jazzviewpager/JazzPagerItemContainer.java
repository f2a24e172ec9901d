/*
 * Plain frame that wraps a single page.
 */
package com.brataro.briverel.widgets.jazzviewpager;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * JazzyViewPager 里包着一页的容器：翻页效果作用在容器上，页面本身不被改动
 */
public class JazzPagerItemContainer extends FrameLayout {

    public JazzPagerItemContainer(Context context) {
        super(context);
    }
}
