/*
 * Shows the receiver name, phone and market address on the payment screen, caching the three text
 * views in onFinishInflate and filling them in setData.
 */
package com.brataro.briverel.ui.payment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brataro.briverel.R;
import com.briverel.api.bean.ClientBean;

public class UserBaseInfoView extends LinearLayout {

	private TextView receiverName;
	private TextView receiverPhone;
	private TextView receiverAddress;
	
	public UserBaseInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		receiverName = (TextView) findViewById(R.id.payment_receiver);
		receiverPhone = (TextView) findViewById(R.id.receiver_phone);
		receiverAddress = (TextView) findViewById(R.id.receiver_address);
	}
	
	/**
	 * Needs inflation to have finished and a client that has a market, because the address is read
	 * through getMarket.
	 */
	public void setData(ClientBean clientBean) {
		receiverName.setText(clientBean.getName());
		receiverPhone.setText(clientBean.getPhone());
		receiverAddress.setText(clientBean.getMarket().getAddress());
	}
}
