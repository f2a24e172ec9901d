/*
 * Response wrapper that holds one order bean.
 */
package com.briverel.api.app.response;

import com.briverel.api.AbstractResponse;
import com.briverel.api.bean.OrderBean;

public class PlaceOrderResponse extends AbstractResponse {

	private OrderBean order;

	public OrderBean getOrder() {
		return order;
	}

	public void setOrder(OrderBean order) {
		this.order = order;
	}

}
