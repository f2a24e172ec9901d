/*
 * Request for a client's balance log, naming the client by ID and the page to fetch; both fields
 * are nullable Integers that start null.
 */
package com.briverel.api.app.request;

import com.briverel.api.AbstractRequest;

public class ClientBalanceLogRequest extends AbstractRequest {

	private Integer clientId;
	private Integer pageIndex;

	public Integer getClientId() {
		return clientId;
	}

	public Integer getPageIndex() {
		return pageIndex;
	}

	public void setClientId(Integer clientId) {
		this.clientId = clientId;
	}

	public void setPageIndex(Integer pageIndex) {
		this.pageIndex = pageIndex;
	}

}
