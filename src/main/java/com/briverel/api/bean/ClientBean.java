/*
 * Client data bean. The wrapper types let any field be null, and `LoginResponseProvider` fills in
 * every field except the market.
 */
package com.briverel.api.bean;

import java.math.BigDecimal;
import java.util.Date;

public class ClientBean {

	/**
	 * `BigDecimal` keeps balances in exact decimal digits.
	 */
	private BigDecimal balance;
	private String gender;
	private Integer id;
	private MarketBean market;
	private String name;
	private String phone;
	private Integer point;
	/**
	 * The getter returns this same `Date` object, so changing the returned value changes the bean.
	 */
	private Date regTime;

	public BigDecimal getBalance() {
		return balance;
	}

	public String getGender() {
		return gender;
	}

	public Integer getId() {
		return id;
	}

	public MarketBean getMarket() {
		return market;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public Integer getPoint() {
		return point;
	}

	public Date getRegTime() {
		return regTime;
	}

	public void setBalance(BigDecimal balance) {
		this.balance = balance;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setMarket(MarketBean market) {
		this.market = market;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPoint(Integer point) {
		this.point = point;
	}

	public void setRegTime(Date regTime) {
		this.regTime = regTime;
	}

}
