/*
 * One entry of a client balance log: the amount changed, a change type held as free text, the
 * current balance, an ID and the time of the entry. Money values are BigDecimal to keep exact
 * decimals, and the log time is a mutable Date returned as the stored instance.
 */
package com.briverel.api.bean;

import java.math.BigDecimal;
import java.util.Date;

public class ClientBalanceLogBean {

	private BigDecimal changeAmount;
	private String changeType;
	private BigDecimal currentBalance;
	private Integer id;
	private Date logTime;

	public BigDecimal getChangeAmount() {
		return changeAmount;
	}

	public String getChangeType() {
		return changeType;
	}

	public BigDecimal getCurrentBalance() {
		return currentBalance;
	}

	public Integer getId() {
		return id;
	}

	public Date getLogTime() {
		return logTime;
	}

	public void setChangeAmount(BigDecimal changeAmount) {
		this.changeAmount = changeAmount;
	}

	public void setChangeType(String changeType) {
		this.changeType = changeType;
	}

	public void setCurrentBalance(BigDecimal currentBalance) {
		this.currentBalance = currentBalance;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setLogTime(Date logTime) {
		this.logTime = logTime;
	}

}
