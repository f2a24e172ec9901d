/*
 * Shows an order's receiver name, phone and market address: onFinishInflate caches the three text
 * views and setData fills them from a ClientBean.
 */
package com.brataro.briverel.ui.order;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brataro.briverel.R;
import com.briverel.api.bean.ClientBean;

public class OrderDetailClientInfoView extends LinearLayout {

	private TextView receiverName;
	private TextView receiverPhone;
	private TextView receiverAddress;
	
	public OrderDetailClientInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		receiverName = (TextView) findViewById(R.id.order_detail_receiver);
		receiverPhone = (TextView) findViewById(R.id.order_detail_receiver_phone);
		receiverAddress = (TextView) findViewById(R.id.order_detail_receiver_address);
	}
	
	/**
	 * Must run after inflation so the cached views exist; the address is read through the client's
	 * market, so the bean needs a market as well as a name and phone.
	 */
	public void setData(ClientBean clientBean) {
		receiverName.setText(clientBean.getName());
		receiverPhone.setText(clientBean.getPhone());
		receiverAddress.setText(clientBean.getMarket().getAddress());
	}
}
