/*
 * Fills a list of account detail rows, one row per entry of the activity's infoItems array. Each
 * entry is a string resource id that picks both the row's title and which field of the current
 * client it shows. Rows reuse recycled views through a holder kept in the view's tag. Every call
 * reads the client afresh from the client manager, so the list shows whichever client is current
 * when it redraws.
 */
package com.brataro.briverel.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brataro.briverel.R;
import com.brataro.briverel.ServiceLocator;
import com.brataro.briverel.util.DateUtils;
import com.briverel.api.bean.ClientBean;
import com.briverel.api.bean.MarketBean;

class AccountAdapter extends BaseAdapter {

	final AccountActivity activity;

	AccountAdapter(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The row count follows infoItems, so an id that no case below matches still gets a row,
		// but its text is not set here.
		return activity.infoItems.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AccountViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent, then paired with a holder stored as the view's tag, so
			// later recycled views skip the findViewById lookups.
			convertView = LayoutInflater.from(activity).inflate(R.layout.account_item, null);
			holder = new AccountViewHolder(activity);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.infoView = (TextView) convertView.findViewById(R.id.info);
			convertView.setTag(holder);
		} else {
			holder = (AccountViewHolder) convertView.getTag();
		}

		// The client is fetched for every row and dereferenced below, so a current client must
		// exist while this list is shown.
		ClientBean client = ServiceLocator.getInstance().getClientManager().getClient();

		switch (activity.infoItems[position]) {
		case R.string.account_info_name: {
			String name = client.getName();
			holder.titleView.setText(R.string.account_info_name);
			holder.infoView.setText(name);
		}
			break;

		case R.string.account_info_phone: {
			holder.titleView.setText(R.string.account_info_phone);
			holder.infoView.setText(client.getPhone());
		}
			break;

		case R.string.account_info_address: {
			holder.titleView.setText(R.string.account_info_address);
			MarketBean market = client.getMarket();
			// A client without a market shows an empty address; the empty text is set explicitly
			// because a recycled view may still carry another row's text.
			if (market != null)
				holder.infoView.setText(market.getAddress());
			else
				holder.infoView.setText("");
		}
			break;

		case R.string.account_info_regTime: {
			holder.titleView.setText(R.string.account_info_regTime);
			// Last case, so no break is needed.
			holder.infoView.setText(DateUtils.formatDate(client.getRegTime()));
		}
		}

		return convertView;
	}

}
