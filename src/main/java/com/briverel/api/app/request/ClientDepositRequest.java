/*
 * Request carrying a client ID and a change amount. The amount is a BigDecimal so decimal values
 * keep their exact scale, and both fields start null.
 */
package com.briverel.api.app.request;

import com.briverel.api.AbstractRequest;

import java.math.BigDecimal;

public class ClientDepositRequest extends AbstractRequest {
	
	private BigDecimal changeAmount;
	private Integer clientId;

	public BigDecimal getChangeAmount() {
		return changeAmount;
	}

	public Integer getClientId() {
		return clientId;
	}
	
	public void setChangeAmount(BigDecimal changeAmount) {
		this.changeAmount = changeAmount;
	}
	
	public void setClientId(Integer clientId) {
		this.clientId = clientId;
	}
	
}
