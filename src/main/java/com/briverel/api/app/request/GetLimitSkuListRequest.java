/*
 * Request with no fields of its own beyond what AbstractRequest carries.
 */
package com.briverel.api.app.request;

import com.briverel.api.AbstractRequest;

public class GetLimitSkuListRequest extends AbstractRequest {

	public GetLimitSkuListRequest() {

	}

}
