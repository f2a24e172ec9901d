/*
 * Displays member credits and balance in a linear layout. Its two text views are bound after XML
 * inflation and filled through setValues.
 */
package com.brataro.briverel.ui.personal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brataro.briverel.R;

import java.math.BigDecimal;

public class PersonalCenterView extends LinearLayout {

	private TextView creditsView;
	private TextView balanceView;

	public PersonalCenterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Both values are rendered with toString, so neither may be null. BigDecimal keeps its scale,
	 * so 12.50 shows as "12.50", and some scales print in exponent form.
	 */
	public void setValues(Integer credits, BigDecimal balance) {
		creditsView.setText(credits.toString());
		balanceView.setText(balance.toString());
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.creditsView = (TextView) findViewById(R.id.personal_member_credits);
		this.balanceView = (TextView) findViewById(R.id.personal_balance);
	}

}
