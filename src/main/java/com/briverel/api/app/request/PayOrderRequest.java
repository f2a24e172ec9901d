/*
 * Request carrying three nullable Integers: a client ID, an order ID and a pay type code. None is
 * checked here, so any value, including null, passes through the setters unchanged.
 */
package com.briverel.api.app.request;

import com.briverel.api.AbstractRequest;

public class PayOrderRequest extends AbstractRequest {

	private Integer clientId;
	private Integer orderId;
	private Integer payType;

	public Integer getClientId() {
		return clientId;
	}

	public Integer getOrderId() {
		return orderId;
	}

	public Integer getPayType() {
		return payType;
	}

	public void setClientId(Integer clientId) {
		this.clientId = clientId;
	}

	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}

	public void setPayType(Integer payType) {
		this.payType = payType;
	}

}
