package com.brataro.briverel.http;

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
		ResponseCallback cb = owner.callbackRef.get();
		if (cb == null) {
			return;
		}
		if (background != null) {
			cb.onResult(-2, e.getMessage(), null);
		} else if (!ResponseFactory.isLoggingEnabled) {
			cb.onResult(-1, e.getMessage(), null);
		} else{
			cb.onResult(0, "", ResponseFactory.createResponse(owner.responseType, owner.request));
		}
	}
	
}
