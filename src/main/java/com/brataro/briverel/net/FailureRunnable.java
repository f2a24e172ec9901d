/*
 * Delivers a failed request's result to the callback held by its ResponseHandler, and does nothing
 * if that reference yields null. A non-null background gives code -2. Otherwise the code is -1,
 * unless ResponseFactory.mockResponse is set, in which case a mock response is delivered with code
 * 0.
 */
package com.brataro.briverel.net;

import com.brataro.briverel.ResponseFactory;

class FailureRunnable implements Runnable {

	final ResponseHandler owner;
	final String background;
	final Throwable e;
	FailureRunnable(ResponseHandler owner, String background, Throwable e) {
		this.owner = owner;
		this.background = background;
		this.e = e;
	}

	@Override
	public void run() {
		ResponseCallback callback = owner.callbackRef.get();
		if (callback == null) {
			return;
		}
		if (background != null) {
			callback.onResponse(-2, e.getMessage(), null);
		} else if (!ResponseFactory.mockResponse) {
			callback.onResponse(-1, e.getMessage(), null);
		} else{
			callback.onResponse(0, "", ResponseFactory.createResponse(owner.responseType, owner.request));
		}
	}
	
}
