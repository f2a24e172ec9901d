/*
 * Title bar for product details. It inflates its own layout only when the XML that declares it
 * gives it no children, so XML-supplied children are kept.
 */
package com.brataro.briverel.ui.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.brataro.briverel.R;

/**
 * 商品详情的标题栏：返回、商品名、收藏
 */
public class ProductDetailHeader extends RelativeLayout {

    public ProductDetailHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This runs once inflation of the XML children is finished, so the child count tells whether
     * the XML gave any children.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 布局里没有写子控件时用自己的布局
        if (getChildCount() == 0) {
            LayoutInflater.from(getContext()).inflate(R.layout.product_detail_header, this);
        }
    }
}
