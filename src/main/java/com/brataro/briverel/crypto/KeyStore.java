/*
 * Process-wide single holder for the current session key string. The field is volatile, so a key
 * set on one thread is seen by reads on other threads.
 */
package com.brataro.briverel.crypto;

/**
 * 保存当前会话密钥(登录等RSA请求时生成)
 */
public class KeyStore {

	private static final KeyStore instance = new KeyStore();

	private volatile String key;

	public static KeyStore getInstance() {
		return instance;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
