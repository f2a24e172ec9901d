/*
 * One order with its client, market, entry list, payment type, placed price and status, plus four
 * lifecycle timestamps for placed, paid, delivered and closed. It is a plain bean: nothing here
 * checks that the timestamps follow each other in order or that placedPrice matches the sum of the
 * entries.
 */
package com.briverel.api.bean;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class OrderBean {

	private ClientBean client;
	private Integer id;
	private MarketBean market;
	/**
	 * Each timestamp is a nullable Date; getters return the stored Date, so changing the returned
	 * object changes this order.
	 */
	private Date orderClosedTime;
	private Date orderDeliveredTime;
	/**
	 * Entries are OrderEntryBean, each with its own item, quantity and prices.
	 */
	private List<OrderEntryBean> orderEntryList;
	private Date orderPaidTime;
	private Date orderPlacedTime;
	/**
	 * Both payType and status are raw Integer codes; this class gives their values no meaning.
	 */
	private Integer payType;
	private BigDecimal placedPrice;
	private Integer status;

	public ClientBean getClient() {
		return client;
	}

	public Integer getId() {
		return id;
	}

	public MarketBean getMarket() {
		return market;
	}

	public Date getOrderClosedTime() {
		return orderClosedTime;
	}

	public Date getOrderDeliveredTime() {
		return orderDeliveredTime;
	}

	public List<OrderEntryBean> getOrderEntryList() {
		return orderEntryList;
	}

	public Date getOrderPaidTime() {
		return orderPaidTime;
	}

	public Date getOrderPlacedTime() {
		return orderPlacedTime;
	}

	public Integer getPayType() {
		return payType;
	}

	public BigDecimal getPlacedPrice() {
		return placedPrice;
	}

	public Integer getStatus() {
		return status;
	}

	public void setClient(ClientBean client) {
		this.client = client;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setMarket(MarketBean market) {
		this.market = market;
	}

	public void setOrderClosedTime(Date orderClosedTime) {
		this.orderClosedTime = orderClosedTime;
	}

	public void setOrderDeliveredTime(Date orderDeliveredTime) {
		this.orderDeliveredTime = orderDeliveredTime;
	}

	public void setOrderEntryList(List<OrderEntryBean> orderEntryList) {
		this.orderEntryList = orderEntryList;
	}

	public void setOrderPaidTime(Date orderPaidTime) {
		this.orderPaidTime = orderPaidTime;
	}

	public void setOrderPlacedTime(Date orderPlacedTime) {
		this.orderPlacedTime = orderPlacedTime;
	}

	public void setPayType(Integer payType) {
		this.payType = payType;
	}

	public void setPlacedPrice(BigDecimal placedPrice) {
		this.placedPrice = placedPrice;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

}
