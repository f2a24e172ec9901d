/*
 * On success, turns the reply bytes into UTF-8 text and decrypts it with the session key when the
 * request was encrypted. It then parses the JSON into the expected type, copies any non-empty
 * session id back onto the ApiClient, and passes the result to a runnable. Decrypt or parse errors
 * and HTTP failures each go to their own runnable. The callback is held only weakly.
 */
package com.brataro.briverel.net;

import android.os.Looper;

import com.app.log.AppLogger;
import com.brataro.briverel.crypto.CryptoUtils;
import com.brataro.briverel.util.JsonUtils;
import com.briverel.api.AbstractRequest;
import com.briverel.api.AbstractResponse;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

/**
 * ApiClient的应答处理: 解密, 解析, 记下服务器给的会话id, 在主线程回调
 */
class ResponseHandler extends AsyncHttpResponseHandler {

	final ApiClient apiClient;
	final WeakReference<ResponseCallback> callbackRef;
	final Class<? extends AbstractResponse> responseType;
	final boolean needEncrypt;
	final AbstractRequest request;

	ResponseHandler(ApiClient apiClient, ResponseCallback callback,
			Class<? extends AbstractResponse> responseType, boolean needEncrypt,
			AbstractRequest request) {
		// loopj把onSuccess/onFailure投递到主线程的Looper, 回调直接在那里执行
		super(Looper.getMainLooper());
		this.apiClient = apiClient;
		// If the callback has been collected, get() returns null and the runnables receive null.
		this.callbackRef = new WeakReference<ResponseCallback>(callback);
		this.responseType = responseType;
		this.needEncrypt = needEncrypt;
		this.request = request;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		AbstractResponse response;
		try {
			String body = new String(responseBody, StandardCharsets.UTF_8);
			if (needEncrypt) {
				body = CryptoUtils.decrypt(body);
			}
			response = JsonUtils.fromJson(body, responseType);
		} catch (Exception e) {
			AppLogger.info("HttpEngine", "PARSE ERR: " + e);
			new ParseErrorRunnable(this, callbackRef.get()).run();
			// Returning here leaves the stored session id untouched after an unreadable reply.
			return;
		}
		// Only a non-empty id replaces the stored one, so replies without an id keep the current
		// session.
		if (response != null && response.getSessionID() != null
				&& !response.getSessionID().isEmpty()) {
			apiClient.sessionId = response.getSessionID();
		}
		new SuccessRunnable(this, response, callbackRef.get()).run();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// 有HTTP应答时为应答内容, 没有应答(网络故障)时为null
		String responseText = statusCode > 0
				? (responseBody == null ? "" : new String(responseBody, StandardCharsets.UTF_8)) : null;
		// A 500 reply with an empty body gives "" rather than null, so a server error stays
		// distinguishable from a network failure.
		new FailureRunnable(this, responseText, error).run();
	}
}
