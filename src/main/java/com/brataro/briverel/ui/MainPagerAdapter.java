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
    public void destroyItem(ViewGroup container, int pos, Object arg2) {
        container.removeView(activity.viewPager.findViewForPosition(pos));
    }

    @Override
    public int getCount() {
        return activity.pageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(activity.pageViews.get(position), -1, -1);
        activity.viewPager.setObjectForPosition(activity.pageViews.get(position), position);
        return activity.pageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        if (view instanceof JazzPagerItemContainer) {
            return ((JazzPagerItemContainer) view).getChildAt(0) == obj;
        } else {
            return view == obj;
        }
    }

}
