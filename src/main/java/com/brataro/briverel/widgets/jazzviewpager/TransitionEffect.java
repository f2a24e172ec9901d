package com.brataro.briverel.widgets.jazzviewpager;

/**
 * JazzyViewPager 翻页时的效果
 */
public enum TransitionEffect {
    /** 水平翻转：当前页绕竖轴翻过去，下一页翻过来 */
    FlipHorizontal
}
