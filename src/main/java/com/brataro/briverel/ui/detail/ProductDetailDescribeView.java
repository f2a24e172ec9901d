/*
 * Holds a title text view and a description text view, found after inflation. setContent writes
 * both.
 */
package com.brataro.briverel.ui.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brataro.briverel.R;

public class ProductDetailDescribeView extends LinearLayout {

    private TextView titleView, describeView;

    public ProductDetailDescribeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This needs onFinishInflate to have run. A null argument goes straight to TextView.setText.
     */
    public void setContent(String title, String describe) {
        titleView.setText(title);
        describeView.setText(describe);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.title);
        describeView = (TextView) findViewById(R.id.describe);
    }
}
