/*
 * Response with no fields beyond the inherited return code and session ID.
 */
package com.briverel.api.app.response;

import com.briverel.api.AbstractResponse;

public class ResetPasswordResponse extends AbstractResponse {

	public ResetPasswordResponse() {

	}

}
