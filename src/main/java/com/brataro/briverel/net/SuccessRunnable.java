/*
 * Passes a parse result to the callback when run: a null response becomes code -4, and a present
 * one becomes code 0 with empty error text.
 */
package com.brataro.briverel.net;

import com.app.log.AppLogger;
import com.briverel.api.AbstractResponse;

class SuccessRunnable implements Runnable {

	final ResponseHandler owner;
	final AbstractResponse response;
	final ResponseCallback callback;
	SuccessRunnable(ResponseHandler owner, AbstractResponse response,
			ResponseCallback callback) {
		this.owner = owner;
		this.response = response;
		this.callback = callback;
	}

	@Override
	public void run() {
		AppLogger.info("HttpEngine", "callback" );
		if(response == null){
			// A null callback here means the failure goes unreported.
			if (null != callback) {
				callback.onResponse(-4, "Parse Response Null", null);
			}
		}else {
			AppLogger.info("HttpEngine", "callback done" );
			// Without a callback, the success is only logged.
			if (null != callback) {
				callback.onResponse(0, "", response);
			} else
				AppLogger.info("HttpEngine", "callback failed");
		}
	}
	
}
