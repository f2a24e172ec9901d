/*
 * Response carrying a list of ItemBean entries with the inherited return code and session ID; the
 * list stays null until set.
 */
package com.briverel.api.app.response;

import com.briverel.api.AbstractResponse;
import com.briverel.api.bean.ItemBean;

import java.util.List;

public class GetOutStockSkuListResponse extends AbstractResponse {
	
	private List<ItemBean> skuList;
	
	public GetOutStockSkuListResponse() {
		
	}
	
	public List<ItemBean> getSkuList() {
		return skuList;
	}
	
	public void setSkuList(List<ItemBean> skuList) {
		this.skuList = skuList;
	}
	
}
