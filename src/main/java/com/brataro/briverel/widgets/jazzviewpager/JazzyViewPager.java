/*
 * ViewPager that wraps each added page in a JazzPagerItemContainer. With the flip effect, it
 * rotates the two pages on either side of the scroll position about their vertical centre axis.
 * The adapter must register each page object through setObjectForPosition, and findViewForPosition
 * finds the child the adapter matches to that object. Entries are never removed, only overwritten.
 */
package com.brataro.briverel.widgets.jazzviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

/**
 * 带翻页效果的 ViewPager。每页放在一个 JazzPagerItemContainer 里，
 * 适配器用 setObjectForPosition 登记每个位置的页，滚动时按效果变换相邻两页
 */
public class JazzyViewPager extends ViewPager {

    private TransitionEffect effect;
    private final HashMap<Integer, Object> pages = new HashMap<Integer, Object>();

    public JazzyViewPager(Context context) {
        super(context);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        this.effect = effect;
    }

    public void setObjectForPosition(Object page, int position) {
        pages.put(position, page);
    }

    /**
     * position 处的页（它的容器），不在视图中时为 null
     */
    public View findViewForPosition(int position) {
        Object page = pages.get(position);
        PagerAdapter adapter = getAdapter();
        if (page == null || adapter == null) {
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are the containers, so the adapter's isViewFromObject must accept a
            // container for its page object.
            if (adapter.isViewFromObject(child, page)) {
                return child;
            }
        }
        return null;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Containers pass straight through, so an already wrapped page is not wrapped again.
        if (child instanceof JazzPagerItemContainer) {
            super.addView(child, index, params);
            return;
        }
        // 页面可能还在上次的容器里
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        JazzPagerItemContainer container = new JazzPagerItemContainer(getContext());
        container.addView(child);
        super.addView(container, index, params);
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        if (effect == TransitionEffect.FlipHorizontal) {
            // 抵消 ViewPager 的平移，让两页在原地翻转
            flip(findViewForPosition(position), 180f * offset, offsetPixels);
            flip(findViewForPosition(position + 1), -180f * (1 - offset),
                    -getWidth() - getPageMargin() + offsetPixels);
        }
        super.onPageScrolled(position, offset, offsetPixels);
    }

    private void flip(View page, float rotation, float translation) {
        // A position with no registered or attached page is skipped.
        if (page == null) {
            return;
        }
        // 翻过一半就是背面，不显示
        page.setVisibility(Math.abs(rotation) > 90f ? View.INVISIBLE : View.VISIBLE);
        // The pivot is the page centre, so the page rotates in place.
        page.setPivotX(page.getMeasuredWidth() * 0.5f);
        page.setPivotY(page.getMeasuredHeight() * 0.5f);
        page.setTranslationX(translation);
        page.setRotationY(rotation);
    }
}
