/*
 * Response holding a list of ItemBean SKUs plus one stock count for the whole response, separate
 * from each ItemBean's own stock field; both start null.
 */
package com.briverel.api.app.response;

import com.briverel.api.AbstractResponse;
import com.briverel.api.bean.ItemBean;

import java.util.List;

public class GetLimitSkuListResponse extends AbstractResponse {
	
	private List<ItemBean> skuList;
	private Integer stock;
	
	public List<ItemBean> getSkuList() {
		return skuList;
	}
	
	public Integer getStock() {
		return stock;
	}
	
	public void setSkuList(List<ItemBean> skuList) {
		this.skuList = skuList;
	}
	
	public void setStock(Integer stock) {
		this.stock = stock;
	}
	
}
