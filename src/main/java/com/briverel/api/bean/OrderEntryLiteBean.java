/*
 * Order entry that pairs an item id with a quantity. Both are wrapper types, so either can be
 * null.
 */
package com.briverel.api.bean;

public class OrderEntryLiteBean {

	private Integer itemId;
	private Integer quantity;

	public Integer getItemId() {
		return itemId;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setItemId(Integer itemId) {
		this.itemId = itemId;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

}
