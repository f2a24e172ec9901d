/*
 * Receives a request outcome: state code, error text and the parsed response.
 */
package com.brataro.briverel.net;

import com.briverel.api.AbstractResponse;

public interface ResponseCallback {
	void onResponse(int stateCode, String errStr, AbstractResponse response);
}
