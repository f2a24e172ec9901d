/*
 * Draws the order progress header as three steps, each a label and an icon, joined by two lines.
 * onFinishInflate caches the views, and setData reads the order's status from the shared order
 * list by index. It then lights the steps cumulatively: status 0 lights only the first step, 1
 * adds the first line and the second step, and 2 lights everything. Any other status leaves the
 * header as the layout defined it.
 */
package com.brataro.briverel.ui.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brataro.briverel.R;
import com.brataro.briverel.ServiceLocator;
import com.briverel.api.bean.OrderBean;

public class OrderDetailHeadStateView extends LinearLayout{

	private TextView waitPayText;
	private TextView waitReceiveText;
	private TextView deliveredText;
	
	private ImageView waitPayImage;
	private ImageView waitReceiveImage;
	private ImageView deliveredImage;
	
	private View firstLine;
	private View secondLine;
	
	public OrderDetailHeadStateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		waitPayText = (TextView) findViewById(R.id.tv_order_detail_head_waitpay);
		waitReceiveText = (TextView) findViewById(R.id.tv_order_detail_head_waitreceive);
		deliveredText = (TextView) findViewById(R.id.tv_order_detail_head_delivered);
		
		waitPayImage = (ImageView) findViewById(R.id.order_detail_head_waitpay_img);
		waitReceiveImage = (ImageView) findViewById(R.id.order_detail_head_waitreceive_img);
		deliveredImage = (ImageView) findViewById(R.id.order_detail_head_delivered_img);

		firstLine = findViewById(R.id.order_detail_head_img_ling1);
		secondLine = findViewById(R.id.order_detail_head_img_ling2);
	}
	
	/**
	 * orderIndex is a position in the order list held by the order list controller, so it must be
	 * valid for that list when this runs; the view looks the bean up itself rather than taking it
	 * as an argument.
	 */
	public void setData(int orderIndex) {
		OrderBean orderBean = ServiceLocator.getInstance().getOrderListController().getOrders().get(orderIndex);
		int orderState = orderBean.getStatus();
		switch (orderState) {
		case 0:
			waitPayText.setTextColor(getResources().getColor(R.color.moccasin));
			waitPayImage.setImageResource(R.drawable.wait_pay_light);
			break;
		case 1:
			waitPayText.setTextColor(getResources().getColor(R.color.moccasin));
			waitPayImage.setImageResource(R.drawable.wait_pay_light);
			firstLine.setBackgroundColor(getResources().getColor(R.color.order_detail_head_view_img_line));
			waitReceiveText.setTextColor(getResources().getColor(R.color.moccasin));
			waitReceiveImage.setImageResource(R.drawable.wait_receive_light);
			break;
		case 2:
			waitPayText.setTextColor(getResources().getColor(R.color.moccasin));
			waitPayImage.setImageResource(R.drawable.wait_pay_light);
			firstLine.setBackgroundColor(getResources().getColor(R.color.order_detail_head_view_img_line));
			secondLine.setBackgroundColor(getResources().getColor(R.color.order_detail_head_view_img_line));
			waitReceiveText.setTextColor(getResources().getColor(R.color.moccasin));
			waitReceiveImage.setImageResource(R.drawable.wait_receive_light);			
			deliveredText.setTextColor(getResources().getColor(R.color.moccasin));
			deliveredImage.setImageResource(R.drawable.delivered_light);
			break;
		// Status 3, which the product info view shows as closed, falls here and lights no step.
		default:
			break;
		}
	}
}
