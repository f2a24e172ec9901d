/*
 * A RelativeLayout subclass with only the XML constructor. It adds no behaviour of its own.
 */
package com.brataro.briverel.ui.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ProductDetailCommentView extends RelativeLayout {


    public ProductDetailCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


}
