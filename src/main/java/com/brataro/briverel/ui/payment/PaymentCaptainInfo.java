/*
 * Shows the current client's market header and market phone once the layout is inflated, reading
 * the client from the client manager at that moment.
 */
package com.brataro.briverel.ui.payment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brataro.briverel.R;
import com.brataro.briverel.ServiceLocator;
import com.briverel.api.bean.ClientBean;
import com.briverel.api.bean.MarketBean;

public class PaymentCaptainInfo extends RelativeLayout {

	public PaymentCaptainInfo(Context context) {
		super(context);
	}

	public PaymentCaptainInfo(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private MarketBean market;
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		ClientBean clientBean = ServiceLocator.getInstance().getClientManager().getClient();
		// Without a client or a market, the two text views keep their layout contents. A later
		// change of client is not shown, because nothing reads it again.
		if (clientBean != null) {
			market = clientBean.getMarket();
			if (market != null) {
				((TextView)findViewById(R.id.captain_name)).setText(market.getMarketHeader());
				((TextView)findViewById(R.id.captain_contect)).setText(market.getPhone());
			}
		}
	}
}
