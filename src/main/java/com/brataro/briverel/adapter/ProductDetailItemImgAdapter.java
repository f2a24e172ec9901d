/*
 * Shows a product's image URLs as ViewPager pages, one center-cropped ImageView per URL, keeping
 * each view by position so destroyItem removes the view that instantiateItem made. A page may
 * arrive wrapped in a JazzPagerItemContainer, and isViewFromObject looks through that wrapper.
 */
package com.brataro.briverel.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.brataro.briverel.widgets.jazzviewpager.JazzPagerItemContainer;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ProductDetailItemImgAdapter extends PagerAdapter {

    private ImageView[] imageViews;

    private List<String> imageUrls;

    public ProductDetailItemImgAdapter(List<String> imageUrls) {
        this.imageUrls = imageUrls;
        if (this.imageUrls != null) {
            // A null URL list leaves this array null; getCount then returns 0, so the pager asks
            // for no pages.
            imageViews = new ImageView[this.imageUrls.size()];
        }
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(imageViews[position]);
    }

    @Override
    public int getCount() {
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        Context context = container.getContext();
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageViews[position] = imageView;
        String imageUrl = imageUrls.get(position);
        // The loader fills the view asynchronously, so the page is added before its image arrives.
        ImageLoader.getInstance().displayImage(imageUrl, imageView);
        ((ViewPager) container).addView(imageView);

        // The returned view doubles as the page key.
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
