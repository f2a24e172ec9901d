/*
 * Shows a grid of thumbnails for a list of items. The list lives in a package-private field that
 * GuessLikeAdapter reads directly. setData stores the list and notifies the adapter to redraw.
 */
package com.brataro.briverel.ui.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.brataro.briverel.R;
import com.briverel.api.bean.ItemBean;

import java.util.List;

public class ProductDetailGuessLikeView extends LinearLayout {
    List<ItemBean> items;
    private GuessLikeAdapter adapter;

    public ProductDetailGuessLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        adapter = new GuessLikeAdapter(this);
        GridView gv = (GridView) findViewById(R.id.guess_like_gridview);
        gv.setAdapter(adapter);
    }

    /**
     * The list reference is kept as it is. The adapter only exists after onFinishInflate, so this
     * must be called after inflation.
     */
    public void setData(List<ItemBean> items) {
        this.items = items;
        adapter.notifyDataSetChanged();
    }
}
