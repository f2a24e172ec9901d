/*
 * Shows an order's number, placed date, coloured status and one row per order entry, followed by a
 * total item count. setData looks the order up by index in the shared order list. For each entry
 * it inflates an order_item_info row, fills it, appends it to the item list layout and adds the
 * entry's quantity to totalQuantity.
 */
package com.brataro.briverel.ui.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brataro.briverel.BaseApplication;
import com.brataro.briverel.R;
import com.brataro.briverel.ServiceLocator;
import com.brataro.briverel.util.DateUtils;
import com.briverel.api.bean.OrderBean;
import com.briverel.api.bean.OrderEntryBean;

public class OrderDetailProductInfoView extends LinearLayout {

	private LayoutInflater inflater;
	private TextView orderNumberText;
	private TextView orderStateText;
	private TextView goodsInfoText;
	private TextView placedDateText;
	private LinearLayout itemListLayout;
	/**
	 * Holds the entry that the loop in setData is currently drawing.
	 */
	private OrderEntryBean currentEntry;
	private int totalQuantity = 0;
	
	public OrderDetailProductInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.inflater = LayoutInflater.from(context);
	}
	
	/**
	 * These point at the text views of the row that createItemView built most recently, and each
	 * call overwrites them.
	 */
	private TextView itemDescText;
	private TextView itemPriceText;
	private TextView itemQuantityText;

	/**
	 * Inflates a row without a parent and repoints the three item fields at that row's views, so
	 * the caller must fill the row through those fields before it creates the next one.
	 */
	private View createItemView() {
		View view = inflater.inflate(R.layout.order_item_info,null);
		itemDescText = (TextView) view.findViewById(R.id.order_item_desc);
		itemPriceText = (TextView) view.findViewById(R.id.payment_single_price);
		itemQuantityText = (TextView) view.findViewById(R.id.payment_item_quantity);
		return view;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		orderNumberText = (TextView) findViewById(R.id.order_number);
		orderStateText = (TextView) findViewById(R.id.order_state);
		goodsInfoText = (TextView) findViewById(R.id.goods_info);
		placedDateText = (TextView) findViewById(R.id.placed_order_date);
		itemListLayout = (LinearLayout) findViewById(R.id.order_item_info);
	}
	
	public void setData(int orderIndex) {
		OrderBean orderBean = ServiceLocator.getInstance().getOrderListController().getOrders().get(orderIndex);
		orderNumberText.setText(orderBean.getId().toString());
		placedDateText.setText(DateUtils.formatDate(orderBean.getOrderPlacedTime()));
		switch (orderBean.getStatus()) {
		case 0:  // 待付款
			orderStateText.setText(R.string.order_wait_pay_state);
			orderStateText.setTextColor(getResources().getColor(R.color.orangered));
			break;
		case 1:  //待收货
			orderStateText.setText(R.string.order_wait_confirm_state);
			orderStateText.setTextColor(getResources().getColor(R.color.darkgreen));
			break;
		case 2: //已收货
			orderStateText.setText(R.string.order_trade_completed_state);
			orderStateText.setTextColor(getResources().getColor(R.color.moccasin));
			break;
		// Status 3 has no break but is the last case; any other status leaves the state text as
		// the layout set it.
		case 3:
			orderStateText.setText(R.string.order_closed);
			orderStateText.setTextColor(getResources().getColor(R.color.darkgray));
		}		
		for(int i =0; i<orderBean.getOrderEntryList().size(); i++) {
			currentEntry = orderBean.getOrderEntryList().get(i);
			View view = createItemView();
			// The description joins the origin name and the name with no separator between them.
			itemDescText.setText(currentEntry.getItem().getOriginName()+currentEntry.getItem().getName());
			itemPriceText.setText(currentEntry.getSinglePrice().toString());
			int itemQuantity = currentEntry.getQuantity();
			String quantityFormat = BaseApplication.getInstance().getString(R.string.payment_item_quantity);
			itemQuantityText.setText(String.format(quantityFormat, itemQuantity));
			itemListLayout.addView(view);
			// For example, two entries with quantities 3 and 2 add 5 to totalQuantity, and the
			// total quantity format then shows that sum.
			totalQuantity += itemQuantity;
		}
		String totalQuantityFormat = BaseApplication.getInstance().getString(R.string.order_detail_goods_total_quantity);
		goodsInfoText.setText(String.format(totalQuantityFormat, totalQuantity));
	}
}
