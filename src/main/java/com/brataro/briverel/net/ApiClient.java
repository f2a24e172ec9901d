/*
 * Sends JSON POST requests asynchronously and reports each outcome to a ResponseCallback.
 * postWithEncryption derives the response class from the request's class name. sendPost then
 * serializes the request and optionally encrypts it, either with a fresh RSA-wrapped key or inside
 * a SessionData envelope that carries sessionId. It then hands the callback to a ResponseHandler
 * for the HTTP reply. Failures before the request is queued reach the callback with code -2.
 */
package com.brataro.briverel.net;

import com.app.log.AppLogger;
import com.brataro.briverel.ResponseFactory;
import com.brataro.briverel.crypto.CryptoUtils;
import com.brataro.briverel.crypto.KeyStore;
import com.brataro.briverel.util.JsonUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.briverel.api.AbstractRequest;
import com.briverel.api.AbstractResponse;
import com.briverel.api.RSARequest;
import com.briverel.api.SessionData;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Locale;

import org.apache.http.entity.StringEntity;

public class ApiClient {

	private AsyncHttpClient httpClient;
	/**
	 * Only createClient reads these, during construction, so changing them later has no effect on
	 * the existing client.
	 */
	private int timeoutMillis = 25000;
	private String userAgent = "";
	/**
	 * Sent with every non-RSA encrypted request; it is package-private so other code in this
	 * package can assign it.
	 */
	String sessionId = "";

	public ApiClient() {
		httpClient = createClient();
	}

	private AsyncHttpClient createClient(){
		AsyncHttpClient httpClient = new AsyncHttpClient();

		httpClient.setTimeout(timeoutMillis);
		httpClient.setUserAgent(userAgent);

		return httpClient;
	}

	private void sendPost(final String relativeUrl,
						  final AbstractRequest request, final Class<? extends AbstractResponse> responseType,
						  final ResponseCallback callback, boolean needEncrypt) {

		try {
			AppLogger.info("HttpEngine", "GO AHEAD TO POST: " + relativeUrl);

			String jsonStr = JsonUtils.toJson(request);
			if (needEncrypt) {
				if (request instanceof RSARequest) {
					// random 128-bit session key, as 32 hex digits
					byte[] random = new byte[16];
					new SecureRandom().nextBytes(random);
					// new BigInteger(1, ...) keeps the value non-negative, and %032x pads it with
					// zeros, so a leading zero byte still yields 32 digits.
					String key = String.format(Locale.US, "%032x", new BigInteger(1, random));
					KeyStore.getInstance().setKey(key);
					((RSARequest) request).setKey(key);
					// The request is serialized again because jsonStr was built before the key was
					// set on it.
					jsonStr = CryptoUtils
							.encryptRsa(JsonUtils.toJson(request));
				} else {
					String content = CryptoUtils.encrypt(jsonStr);
					SessionData sessionData = new SessionData();
					sessionData.setContent(content);
					sessionData.setSessionID(sessionId);
					jsonStr = JsonUtils.toJson(sessionData);
				}
			}
			StringEntity entity = new StringEntity(jsonStr, "utf-8");

			httpClient.post(null, relativeUrl, null, entity,
					"application/json;", new ResponseHandler(this, callback,
					responseType, needEncrypt, request
			));
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.info("HttpEngine", "FAIL TO POST: " + relativeUrl);
			// Any exception raised while serializing, encrypting or building the entity ends up
			// here.
			if (callback != null) {
				callback.onResponse(-2, "FAIL TO POST", null);
			}
		}
	}

	public void post(final String path, final AbstractRequest request,
					 final ResponseCallback callback) {
		postWithEncryption(path, request, callback, ResponseFactory.encryptRequests);
	}

	public void postWithEncryption(final String path,
								   final AbstractRequest request, final ResponseCallback callback,
								   boolean needEncrypt) {

		// The response type is found by name, so com.example.LoginRequest becomes
		// com.example.LoginResponse. If no such class loads, the callback gets -2 and nothing is
		// sent.
		Class<?> responseClass = null;
		try {
			responseClass = Class
					.forName(request.getClass().getName().replace("equest", "esponse"));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		if (responseClass == null) {
			if (callback != null) {
				callback.onResponse(-2, "ResponseType Not Found", null);
			}
			return;
		}

		sendPost(ServerEnvironments
				.buildUrl(path), request, (Class<? extends AbstractResponse>) responseClass,
				callback, needEncrypt);
	}
}
