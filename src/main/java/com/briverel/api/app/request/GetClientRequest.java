/*
 * Request that names one client by id.
 */
package com.briverel.api.app.request;

import com.briverel.api.AbstractRequest;

public class GetClientRequest extends AbstractRequest {

	private Integer clientId;

	public Integer getClientId() {
		return clientId;
	}

	public void setClientId(Integer clientId) {
		this.clientId = clientId;
	}

}
