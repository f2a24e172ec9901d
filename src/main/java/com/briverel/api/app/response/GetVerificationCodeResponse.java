/*
 * Response that carries one number string.
 */
package com.briverel.api.app.response;

import com.briverel.api.AbstractResponse;

public class GetVerificationCodeResponse extends AbstractResponse {

	private String number;

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

}
