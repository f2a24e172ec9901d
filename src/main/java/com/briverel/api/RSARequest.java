/*
 * Base for requests that carry a session key string.
 */
package com.briverel.api;

/**
 * 会话建立前发送的请求: 整体用服务器公钥加密, 携带本次会话的密钥
 */
public class RSARequest extends AbstractRequest {

	private String key;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

}
