/*
 * Response holding a list of orders, stored as the same list object it was given.
 */
package com.briverel.api.app.response;

import com.briverel.api.AbstractResponse;
import com.briverel.api.bean.OrderBean;

import java.util.List;

public class GetOrderListResponse extends AbstractResponse {

	private List<OrderBean> orderList;

	public List<OrderBean> getOrderList() {
		return orderList;
	}

	public void setOrderList(List<OrderBean> orderList) {
		this.orderList = orderList;
	}

}
