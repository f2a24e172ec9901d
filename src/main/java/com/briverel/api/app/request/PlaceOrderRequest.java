/*
 * Request that places an order for a client, holding the client ID and a list of
 * OrderEntryLiteBean entries. The setter stores the given list itself, so later changes to that
 * list show up in the request.
 */
package com.briverel.api.app.request;

import com.briverel.api.AbstractRequest;
import com.briverel.api.bean.OrderEntryLiteBean;

import java.util.List;

public class PlaceOrderRequest extends AbstractRequest {

	private Integer clientId;
	private List<OrderEntryLiteBean> orderEntryList;

	public Integer getClientId() {
		return clientId;
	}

	public List<OrderEntryLiteBean> getOrderEntryList() {
		return orderEntryList;
	}

	public void setClientId(Integer clientId) {
		this.clientId = clientId;
	}

	public void setOrderEntryList(List<OrderEntryLiteBean> orderEntryList) {
		this.orderEntryList = orderEntryList;
	}

}
