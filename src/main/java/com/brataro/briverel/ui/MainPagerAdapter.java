/*
 * Serves the activity's prepared page views to its pager, one page per list entry. Each page is
 * added at full size and registered with the pager by position, and the pager's own position
 * lookup is used again to remove it.
 */
package com.brataro.briverel.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.brataro.briverel.widgets.jazzviewpager.JazzPagerItemContainer;

class MainPagerAdapter extends PagerAdapter {
    final MainActivity activity;

    MainPagerAdapter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(activity.viewPager.findViewForPosition(position));
    }

    @Override
    public int getCount() {
        return activity.pageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(activity.pageViews.get(position), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        activity.viewPager.setObjectForPosition(activity.pageViews.get(position), position);
        return activity.pageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page may come back wrapped in a container, so the page object is matched against the
        // container's first child rather than the view itself.
        if (view instanceof JazzPagerItemContainer) {
            return ((JazzPagerItemContainer) view).getChildAt(0) == object;
        } else {
            return view == object;
        }
    }

}
