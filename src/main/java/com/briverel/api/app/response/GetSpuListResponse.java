/*
 * Response carrying a list of SPUBean groups, each with its own ItemBean list; the list is null
 * until set.
 */
package com.briverel.api.app.response;

import com.briverel.api.AbstractResponse;
import com.briverel.api.bean.SPUBean;

import java.util.List;

public class GetSpuListResponse extends AbstractResponse {
	
	private List<SPUBean> spuList;
	
	public GetSpuListResponse() {
		
	}
	
	public List<SPUBean> getSpuList() {
		return spuList;
	}
	
	public void setSpuList(List<SPUBean> spuList) {
		this.spuList = spuList;
	}
	
}
