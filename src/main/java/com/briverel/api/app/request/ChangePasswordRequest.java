/*
 * Request fields for changing a client's password: the client id, the old password and the new
 * password.
 */
package com.briverel.api.app.request;

import com.briverel.api.AbstractRequest;

public class ChangePasswordRequest extends AbstractRequest {

	private Integer clientId;
	private String newPassword;
	private String oldPassword;

	public Integer getClientId() {
		return clientId;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public String getOldPassword() {
		return oldPassword;
	}

	public void setClientId(Integer clientId) {
		this.clientId = clientId;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

}
