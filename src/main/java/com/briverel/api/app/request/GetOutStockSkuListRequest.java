/*
 * Request carrying a list of integer ids.
 */
package com.briverel.api.app.request;

import com.briverel.api.AbstractRequest;

import java.util.List;

public class GetOutStockSkuListRequest extends AbstractRequest {

	private List<Integer> list;

	public List<Integer> getList() {
		return list;
	}

	public void setList(List<Integer> list) {
		this.list = list;
	}

}
