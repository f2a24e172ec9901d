/*
 * Maps the checked radio button to a pay type code matching the codes the order detail payment
 * view names: payment_way_ye gives 2, payment_way_zfb gives 1, and any other button, or none
 * checked, gives 0.
 */
package com.brataro.briverel.ui.payment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.brataro.briverel.R;

public class PaymentWaySelector extends RadioGroup {

	public PaymentWaySelector(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public int getPaymentWay() {
		int paymentWay = 0;
		switch (getCheckedRadioButtonId()) {
		case R.id.payment_way_ye:
			paymentWay = 2;
			break;
		case R.id.payment_way_zfb:
			paymentWay = 1;
			break;
		}
		return paymentWay;
	}
}
