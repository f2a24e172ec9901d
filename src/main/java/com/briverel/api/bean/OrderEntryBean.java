/*
 * One line of an order: the ItemBean bought, a quantity, a single price, an entry price and an ID.
 * The entry price is stored, not computed, so nothing here ensures it equals quantity times
 * singlePrice (for example, 3 times 2.50 giving 7.50).
 */
package com.briverel.api.bean;

import java.math.BigDecimal;

public class OrderEntryBean {

	private BigDecimal entryPrice;
	private Integer id;
	private ItemBean item;
	private Integer quantity;
	private BigDecimal singlePrice;

	public BigDecimal getEntryPrice() {
		return entryPrice;
	}

	public Integer getId() {
		return id;
	}

	public ItemBean getItem() {
		return item;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public BigDecimal getSinglePrice() {
		return singlePrice;
	}

	public void setEntryPrice(BigDecimal entryPrice) {
		this.entryPrice = entryPrice;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setItem(ItemBean item) {
		this.item = item;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public void setSinglePrice(BigDecimal singlePrice) {
		this.singlePrice = singlePrice;
	}

}
