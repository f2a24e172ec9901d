/*
 * Response bundling three lists in one reply: AdBean entries, ClientPurchasedBean records and
 * SPUBean groups. Each list is independent and may be null if its setter is never called. Each is
 * stored and returned as the same instance, so a caller that modifies a returned list changes the
 * response.
 */
package com.briverel.api.app.response;

import com.briverel.api.AbstractResponse;
import com.briverel.api.bean.AdBean;
import com.briverel.api.bean.ClientPurchasedBean;
import com.briverel.api.bean.SPUBean;

import java.util.List;

public class LandingResponse extends AbstractResponse {

	private List<AdBean> adList;
	private List<ClientPurchasedBean> clientPurchasedList;
	private List<SPUBean> spuList;

	public List<AdBean> getAdList() {
		return adList;
	}

	public List<ClientPurchasedBean> getClientPurchasedList() {
		return clientPurchasedList;
	}

	public List<SPUBean> getSpuList() {
		return spuList;
	}

	public void setAdList(List<AdBean> adList) {
		this.adList = adList;
	}

	public void setClientPurchasedList(
			List<ClientPurchasedBean> clientPurchasedList) {
		this.clientPurchasedList = clientPurchasedList;
	}

	public void setSpuList(List<SPUBean> spuList) {
		this.spuList = spuList;
	}

}
