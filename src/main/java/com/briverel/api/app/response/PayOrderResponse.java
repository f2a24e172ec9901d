/*
 * Response that returns a ClientBean and an OrderBean together with the inherited return code, so
 * a caller gets the client and the order in one reply; either may be null.
 */
package com.briverel.api.app.response;

import com.briverel.api.AbstractResponse;
import com.briverel.api.bean.ClientBean;
import com.briverel.api.bean.OrderBean;

public class PayOrderResponse extends AbstractResponse {

	private ClientBean client;
	private OrderBean order;

	public ClientBean getClient() {
		return client;
	}

	public OrderBean getOrder() {
		return order;
	}

	public void setClient(ClientBean client) {
		this.client = client;
	}

	public void setOrder(OrderBean order) {
		this.order = order;
	}

}
