/*
 * Record that links an ID to an ItemBean and the last time it was purchased. The item is held by
 * reference, and the Date getter returns the stored instance.
 */
package com.briverel.api.bean;

import java.util.Date;

public class ClientPurchasedBean {

	private Integer id;
	private ItemBean item;
	private Date lastPurchasedTime;

	public Integer getId() {
		return id;
	}

	public ItemBean getItem() {
		return item;
	}

	public Date getLastPurchasedTime() {
		return lastPurchasedTime;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setItem(ItemBean item) {
		this.item = item;
	}

	public void setLastPurchasedTime(Date lastPurchasedTime) {
		this.lastPurchasedTime = lastPurchasedTime;
	}

}
