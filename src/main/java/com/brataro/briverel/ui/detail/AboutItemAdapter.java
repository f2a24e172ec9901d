/*
 * Feeds a GridView with title/info rows taken from the owner's abouts list. The adapter reads that
 * package-private field on every call, so it only shows new data after the owner swaps the list
 * and notifies. A null list counts as empty.
 */
package com.brataro.briverel.ui.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brataro.briverel.R;

class AboutItemAdapter extends BaseAdapter {
    final ProductDetailPricePackingView owner;

    AboutItemAdapter(ProductDetailPricePackingView owner){
        this.owner = owner;
    }

    @Override
    public int getCount() {
        return owner.abouts == null ? 0 : owner.abouts.size();
    }

    @Override
    public Object getItem(int position) {
        // With a null list this returns null. An out-of-range position still throws from List.get.
        return owner.abouts == null ? null : owner.abouts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            // The row is inflated with a null parent, and a recycled row is reused as it is.
            convertView = LayoutInflater.from(owner.getContext()).inflate(R.layout.product_detail_base_info_about_item,null);
        }
        ((TextView)convertView.findViewById(R.id.ex_info_item_title)).setText(owner.abouts.get(position).title);
        ((TextView)convertView.findViewById(R.id.ex_info_item_info)).setText(owner.abouts.get(position).info);
        return convertView;
    }
}
