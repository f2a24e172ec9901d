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
		ResponseCallback cb = owner.callbackRef.get();
		if (cb == null) {
			return;
		}
		if (background != null) {
			cb.onResponse(-2, e.getMessage(), null);
		} else if (!ResponseFactory.mockResponse) {
			cb.onResponse(-1, e.getMessage(), null);
		} else{
			cb.onResponse(0, "", ResponseFactory.createResponse(owner.responseType, owner.request));
		}
	}
	
}
