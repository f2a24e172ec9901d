/*
 * Adapts a list of integer amounts to list rows. Each row is a freshly inflated prepaid_sum_item
 * showing the number as text, and a null list counts as empty.
 */
package com.brataro.briverel.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brataro.briverel.R;

import java.util.List;

class PrepaidSumAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Integer> items;

	public PrepaidSumAdapter(Context context, List<Integer> items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView is never asked for one.
		return null == items ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return null == items ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final View view = inflater.inflate(R.layout.prepaid_sum_item, null);
		((TextView) view.findViewById(R.id.tv_sum_item)).setText(items.get(position).toString());
		view.setBackgroundResource(R.drawable.order_list_background);
		return view;
	}

}
