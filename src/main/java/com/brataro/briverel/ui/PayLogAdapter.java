/*
 * Lists balance change log entries, one row per entry, showing time, change type, change amount
 * and resulting balance. setLogs swaps the list and notifies observers; a null list shows no rows.
 * Rows reuse recycled views through a holder kept in the view's tag.
 */
package com.brataro.briverel.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brataro.briverel.R;
import com.brataro.briverel.util.DateUtils;
import com.briverel.api.bean.ClientBalanceLogBean;

import java.util.List;

class PayLogAdapter extends BaseAdapter {

	final PayLogActivity activity;

	private List<ClientBalanceLogBean> logs;

	/**
	 * The raw List is stored as given; each entry is cast to ClientBalanceLogBean only when
	 * getView reads it.
	 */
	public PayLogAdapter(PayLogActivity activity, List logs) {
		this.activity = activity;
		this.logs = logs;
	}

	public void setLogs(List<ClientBalanceLogBean> logs) {
		this.logs = logs;
		// Notifying here means callers need not call notifyDataSetChanged themselves after a swap.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView is never asked for a row of it.
		return logs == null ? 0 : logs.size();
	}

	@Override
	public Object getItem(int position) {
		return logs == null ? null : logs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PayLogViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.pay_log_item, null);
			holder = new PayLogViewHolder(activity);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			holder.actionView = (TextView) convertView.findViewById(R.id.action);
			holder.amountView = (TextView) convertView.findViewById(R.id.receipt_and_payment);
			holder.balanceView = (TextView) convertView.findViewById(R.id.yu_e);
			convertView.setTag(holder);
		} else {
			holder = (PayLogViewHolder) convertView.getTag();
		}
		// Time goes through DateUtils. Amount and balance are printed from their floatValue, so a
		// value of 12.50 shows as 12.5.
		ClientBalanceLogBean log = (ClientBalanceLogBean) getItem(position);

		holder.timeView.setText(DateUtils.formatDateTime(log.getLogTime()));
		holder.actionView.setText(log.getChangeType());
		holder.amountView.setText(String.valueOf(log.getChangeAmount().floatValue()));
		holder.balanceView.setText(String.valueOf(log.getCurrentBalance().floatValue()));

		return convertView;
	}

}
