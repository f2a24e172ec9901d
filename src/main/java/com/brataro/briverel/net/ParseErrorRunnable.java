/*
 * Reports a response-parsing failure to the callback as state code -3, with no response object.
 */
package com.brataro.briverel.net;

class ParseErrorRunnable implements Runnable {

	final ResponseHandler owner;
	final ResponseCallback callback;
	ParseErrorRunnable(ResponseHandler owner, ResponseCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void run() {
		// With a null callback, running does nothing.
		if (callback != null) {
			callback.onResponse(-3, "Parse Response Err", null);
		}
	}
	
}
