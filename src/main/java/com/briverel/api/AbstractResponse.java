/*
 * Base class for response objects. It carries a numeric return code and a session ID, and defines
 * shared return-code constants that callers compare against.
 */
package com.briverel.api;

public class AbstractResponse {
	
	public static final Integer APP_LOGIN_FAIL = 201;
	public static final Integer APP_LOGIN_DONE = 206;
	public static final Integer WRONG_OLD_PASSWORD = 202;
	public static final Integer CLIENT_NON_EXISTENT = 203;
	public static final Integer RESET_PASSWORD_FAIL = 204;
	public static final Integer LOW_STOCKS = 205;
	/**
	 * Shares the value 206 with APP_LOGIN_DONE, so a returnCode of 206 equals both constants.
	 */
	public static final Integer WX_PAY_SUCCESS = 206;

	private Integer returnCode = 0;
	
	private String sessionID;
	
	public Integer getReturnCode() {
		return returnCode;
	}
	
	public String getSessionID() {
		return sessionID;
	}
	
	public void setReturnCode(Integer returnCode) {
		this.returnCode = returnCode;
	}
	
	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}
	
}
