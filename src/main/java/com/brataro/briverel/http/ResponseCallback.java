package com.brataro.briverel.http;

import com.briverel.api.AbstractResponse;

public interface ResponseCallback {
	void onResult(int stateCode, String errStr, AbstractResponse response);
}
