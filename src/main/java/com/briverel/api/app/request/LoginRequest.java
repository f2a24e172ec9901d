/*
 * Key-carrying request with a phone number and a password. `PasswordEncryptor` can produce a hex
 * digest for the password field.
 */
package com.briverel.api.app.request;

import com.briverel.api.RSARequest;

public class LoginRequest extends RSARequest {

	private String password;
	private String phone;

	public String getPassword() {
		return password;
	}

	public String getPhone() {
		return phone;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

}
