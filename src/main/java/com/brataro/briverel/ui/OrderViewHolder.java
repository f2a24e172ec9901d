/*
 * Row view references for an order list entry, kept with their `OrderAdapter`.
 */
package com.brataro.briverel.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

class OrderViewHolder {

	final OrderAdapter adapter;

	OrderViewHolder(OrderAdapter adapter) {
		this.adapter = adapter;
	}

	public TextView placedTime;
	public TextView totalPrice;
	public TextView state;
	public TextView categoryCount;
	// 订单条目的容器
	public LinearLayout itemContainer;
	// 当前条目的视图
	public TextView itemDesc;
	/**
	 * These belong to the current item view inside `itemContainer`.
	 */
	public TextView singlePrice;
	public TextView quantity;
}
