/*
 * Feeds a ViewPager with one center-cropped image page per ad, loading each image through the
 * shared image loader. Pages are created on demand and remembered by position so destroyItem can
 * remove them later. They all share one click listener, which can read the ad from the view's tag.
 */
package com.brataro.briverel.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.brataro.briverel.widgets.jazzviewpager.JazzPagerItemContainer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.briverel.api.bean.AdBean;

import java.util.List;

public class FirstPageSlidingAdapter extends PagerAdapter {

    private ImageView[] imageViews;

    private List<AdBean> ads;

    private View.OnClickListener clickListener;

    public FirstPageSlidingAdapter(List<AdBean> ads, View.OnClickListener clickListener) {
        this.ads = ads;
        this.clickListener = clickListener;

        if (this.ads != null) {
            // One slot per ad, filled by instantiateItem and read by destroyItem for the same
            // position.
            imageViews = new ImageView[this.ads.size()];
        }
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(imageViews[position]);
    }

    @Override
    public int getCount() {
        // A null ad list shows no pages.
        return ads == null ? 0 : ads.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        Context context = container.getContext();
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageViews[position] = imageView;
        AdBean ad = ads.get(position);
        // The click listener receives only the view, so the ad travels as its tag.
        imageView.setTag(ad);
        ImageLoader.getInstance().displayImage(ad.getImagePath(), imageView);
        ((ViewPager) container).addView(imageView, 0);
        imageView.setOnClickListener(clickListener);
        // The returned key is the view itself, which isViewFromObject compares against.
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View container, Object object) {
        if (container instanceof JazzPagerItemContainer) {
            // 页面被包在容器中时，比较容器的第一个子视图
            return ((JazzPagerItemContainer) container).getChildAt(0) == object;
        }
        return container == object;
    }
}
