/*
 * Request that names one item by id.
 */
package com.briverel.api.app.request;

import com.briverel.api.AbstractRequest;

public class GetProductDetailRequest extends AbstractRequest {

	private Integer itemId;

	public Integer getItemId() {
		return itemId;
	}

	public void setItemId(Integer itemId) {
		this.itemId = itemId;
	}

}
