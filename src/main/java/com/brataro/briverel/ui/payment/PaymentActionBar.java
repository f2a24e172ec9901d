/*
 * Shows the amount to pay on the payment screen and keeps that amount in payNum for getPayNum.
 */
package com.brataro.briverel.ui.payment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brataro.briverel.R;
import com.brataro.briverel.ServiceLocator;

public class PaymentActionBar extends LinearLayout {
	
	private float payNum = 0.0f;

	public PaymentActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public float getPayNum() {
		return payNum;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
	
	/**
	 * A non-null orderIndex takes the placed price, as a float, of that order in the shared order
	 * list, while null takes the cart's total price. The amount is formatted with payment_total
	 * into the info text, and getPayNum returns 0.0 until this has run.
	 */
	public void setData(Integer orderIndex) {
		
		// an existing order pays its placed price, otherwise the cart total is paid
		if (orderIndex != null) {
			payNum = ServiceLocator.getInstance().getOrderListController().getOrders().get(orderIndex).getPlacedPrice().floatValue();
		}else{
			payNum = ServiceLocator.getInstance().getCart().getTotalPrice();
		}
		
		String totalFormat = getResources().getString(R.string.payment_total);
		TextView payInfo = (TextView) findViewById(R.id.payment_action_info);
		payInfo.setText(String.format(totalFormat, payNum));
		
	}
}
