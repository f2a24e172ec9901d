/*
 * Feeds a GridView with packing labels from the owner's packings list. Each cell is a single
 * TextView, inflated from a layout whose root must be a TextView. A null list shows nothing.
 */
package com.brataro.briverel.ui.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brataro.briverel.R;

class PackingAdapter extends BaseAdapter {
    final ProductDetailPricePackingView owner;

    PackingAdapter(ProductDetailPricePackingView owner){
        this.owner = owner;
    }

    public int getCount() {
        return owner.packings == null ? 0 : owner.packings.size();
    }

    public Object getItem(int position) {
        return owner.packings == null ? null : owner.packings.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is cast back to TextView, because that is the only type this adapter
        // produces.
        TextView view = convertView == null ?
                (TextView)LayoutInflater.from(owner.getContext()).inflate(R.layout.product_detail_base_info_packing_item,null)
                : (TextView)convertView;
        view.setText(owner.packings.get(position));
        return view;
    }
}
