package com.brataro.briverel.http;

class ParseErrorRunnable implements Runnable {

	final ResponseHandler owner;
	final ResponseCallback callback;
	ParseErrorRunnable(ResponseHandler owner, ResponseCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void run() {
		if (callback != null) {
			callback.onResult(-3, "Parse Response Err", null);
		}
	}
	
}
