/*
 * Response wrapper that holds one client bean.
 */
package com.briverel.api.app.response;

import com.briverel.api.AbstractResponse;
import com.briverel.api.bean.ClientBean;

public class GetClientResponse extends AbstractResponse {

	private ClientBean client;

	public ClientBean getClient() {
		return client;
	}

	public void setClient(ClientBean client) {
		this.client = client;
	}

}
