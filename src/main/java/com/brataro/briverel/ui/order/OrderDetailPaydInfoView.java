/*
 * Fills the payment section of an order detail screen from the order at a given index in the
 * shared order list. bindOrder shows the placed price. For a paid order it names the pay type; for
 * an unpaid order (status 0) it relabels the title to the order sum and shows a button whose click
 * opens payment and closes the current screen. bindOrder must follow inflation, because it uses
 * the views cached in onFinishInflate, and must come before any click, which relies on the stored
 * index and activity.
 */
package com.brataro.briverel.ui.order;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brataro.briverel.BaseApplication;
import com.brataro.briverel.R;
import com.brataro.briverel.ServiceLocator;
import com.brataro.briverel.util.ActivityRouter;
import com.briverel.api.bean.OrderBean;

import java.math.BigDecimal;

public class OrderDetailPaydInfoView extends LinearLayout implements View.OnClickListener {

	private TextView payWayText;
	private TextView totalPriceText;
	private TextView processModeText;
	private Context context;
	private int orderIndex;
	private Activity activity;

	public OrderDetailPaydInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void bindOrder(int orderIndex, Activity activity) {
		this.orderIndex = orderIndex;
		this.activity = activity;
		OrderBean orderBean = ServiceLocator.getInstance().getOrderListController().getOrders().get(orderIndex);
		
		BigDecimal placedPrice = orderBean.getPlacedPrice();
		String totalPriceFormat = BaseApplication.getInstance().getString(R.string.total_price);
		// The BigDecimal price is passed as a float to the total_price format, so a placed price
		// of 12.50 is formatted from 12.5f.
		totalPriceText.setText(String.format(totalPriceFormat, placedPrice.floatValue()));
		
		if (orderBean.getStatus() != 0) {
			// A pay type other than 0, 1 or 2 changes nothing, so the pay way text keeps the
			// visibility and text the layout gave it.
			switch (orderBean.getPayType()) {
			case 0:
				payWayText.setVisibility(View.VISIBLE);
				payWayText.setText(R.string.payment_way_wx);
				break;
			case 1:
				payWayText.setVisibility(View.VISIBLE);
				payWayText.setText(R.string.payment_way_zfb);
				break;
			case 2:
				payWayText.setVisibility(View.VISIBLE);
				payWayText.setText(R.string.payment_way_ye);
				break;
			}
		}else{
			// unpaid order: show the sum and offer to go on to payment
			((TextView) findViewById(R.id.order_pay_way_title)).setText(R.string.order_sum);
			processModeText.setVisibility(View.VISIBLE);
			processModeText.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		ActivityRouter.openPayment(activity, orderIndex);
		activity.finish();
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		payWayText = (TextView) findViewById(R.id.order_pay_way);
		totalPriceText = (TextView) findViewById(R.id.order_detail_total_price);
		processModeText = (TextView) findViewById(R.id.order_process_mode);
	}
}
