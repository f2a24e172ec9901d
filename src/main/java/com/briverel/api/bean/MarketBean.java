/*
 * Market data bean with an address, a header string and a phone number.
 */
package com.briverel.api.bean;

public class MarketBean {

	private String address;
	private String marketHeader;
	private String phone;

	public String getAddress() {
		return address;
	}

	public String getMarketHeader() {
		return marketHeader;
	}

	public String getPhone() {
		return phone;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setMarketHeader(String marketHeader) {
		this.marketHeader = marketHeader;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

}
