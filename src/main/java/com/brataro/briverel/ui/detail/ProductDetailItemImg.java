/*
 * Shows a swipeable image gallery with a dot indicator. The pager and indicator are looked up
 * after inflation. Each setData call installs a fresh adapter over the given URLs and binds the
 * indicator to the pager.
 */
package com.brataro.briverel.ui.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.brataro.briverel.R;
import com.brataro.briverel.adapter.ProductDetailItemImgAdapter;
import com.brataro.briverel.widgets.viewpager.CirclePageIndicator;

import java.util.List;

public class ProductDetailItemImg extends RelativeLayout {
    private ItemImgViewPager viewPager;
    private CirclePageIndicator indicator;

    public ProductDetailItemImg(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.i("chan", "ProductDetailItemImg1");
    }

    /**
     * The fields are assigned only in onFinishInflate, so setData needs a view inflated from a
     * layout.
     */
    public ProductDetailItemImg(Context context) {
        super(context);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        viewPager = (ItemImgViewPager) findViewById(R.id.product_detail_images_container);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
    }

    public void setData(List<String> urls) {
        viewPager.setAdapter(new ProductDetailItemImgAdapter(urls));
        // The indicator is re-bound after each new adapter, so its dot count follows the new URL
        // list.
        indicator.setViewPager(viewPager);
    }
}
