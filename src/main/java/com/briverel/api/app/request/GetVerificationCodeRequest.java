/*
 * Key-carrying request that also sends a phone number.
 */
package com.briverel.api.app.request;

import com.briverel.api.RSARequest;

public class GetVerificationCodeRequest extends RSARequest {

	private String phone;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

}
