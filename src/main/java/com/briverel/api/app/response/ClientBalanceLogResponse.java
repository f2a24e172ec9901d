/*
 * Response carrying a client's balance log as a list of ClientBalanceLogBean entries, along with
 * the inherited return code and session ID; the list is null until set.
 */
package com.briverel.api.app.response;

import com.briverel.api.AbstractResponse;
import com.briverel.api.bean.ClientBalanceLogBean;

import java.util.List;

public class ClientBalanceLogResponse extends AbstractResponse {

	private List<ClientBalanceLogBean> clientBalanceLogList;
	
	public List<ClientBalanceLogBean> getClientBalanceLogList() {
		return clientBalanceLogList;
	}
	
	public void  setClientBalanceLogList(List<ClientBalanceLogBean> clientBalanceLogList) {
		this.clientBalanceLogList = clientBalanceLogList;
	}
	
}
