/*
 * Response wrapper that holds one item bean.
 */
package com.briverel.api.app.response;

import com.briverel.api.AbstractResponse;
import com.briverel.api.bean.ItemBean;

public class GetProductDetailResponse extends AbstractResponse {

	private ItemBean item;

	public ItemBean getItem() {
		return item;
	}

	public void setItem(ItemBean item) {
		this.item = item;
	}

}
