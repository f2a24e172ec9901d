/*
 * Request with no fields of its own; all its data comes from AbstractRequest.
 */
package com.briverel.api.app.request;

import com.briverel.api.AbstractRequest;

public class GetSpuListRequest extends AbstractRequest {

	public GetSpuListRequest() {

	}

}
