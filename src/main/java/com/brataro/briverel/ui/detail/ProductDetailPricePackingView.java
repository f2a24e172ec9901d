/*
 * Shows three price texts plus two grids, one of packing labels and one of title/info rows. The
 * grid data sits in package-private lists that PackingAdapter and AboutItemAdapter read directly
 * with this view as owner. Replacing a list and notifying its adapter is what refreshes a grid.
 */
package com.brataro.briverel.ui.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brataro.briverel.R;

import java.util.List;

public class ProductDetailPricePackingView extends LinearLayout {
    /**
     * These lists are read by the adapters on every getCount/getView call, and null means an empty
     * grid.
     */
    List<String> packings;
    List<ExInfoItem> abouts;
    private TextView priceView, oldPriceView, eachPriceView;
    private PackingAdapter packingAdapter;
    private AboutItemAdapter aboutAdapter;

    public ProductDetailPricePackingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setPrices(String sale, String purchase, String packing) {
        priceView.setText(sale);
        oldPriceView.setText(purchase);
        eachPriceView.setText(packing);
    }

    /**
     * The reference is stored without copying, so later changes to the caller's list show up after
     * the next notify.
     */
    private void setAbouts(List<ExInfoItem> abouts) {
        this.abouts = abouts;
        aboutAdapter.notifyDataSetChanged();
    }

    private void setPackings(List<String> packings) {
        this.packings = packings;
        packingAdapter.notifyDataSetChanged();
    }

    /**
     * This sets the sale, purchase and packing price texts, then the abouts grid. It needs
     * onFinishInflate to have run.
     */
    public void bind(String salePrice, String purchasePrice, String packingPrice, List<ExInfoItem> abouts) {
        setPrices(salePrice, purchasePrice, packingPrice);
        setAbouts(abouts);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        priceView = (TextView) findViewById(R.id.price);
        oldPriceView = (TextView) findViewById(R.id.old_price);
        eachPriceView = (TextView) findViewById(R.id.each_price);

        // Each adapter is given this view as its owner, which is how it reaches the lists.
        packingAdapter = new PackingAdapter(this);
        GridView packingGv = (GridView) findViewById(R.id.packings);
        packingGv.setAdapter(packingAdapter);

        aboutAdapter = new AboutItemAdapter(this);
        GridView aboutGv = (GridView) findViewById(R.id.abouts);
        aboutGv.setAdapter(aboutAdapter);
    }
}
