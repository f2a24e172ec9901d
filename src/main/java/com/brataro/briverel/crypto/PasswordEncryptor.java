/*
 * Hashes a password with MD5 and returns the digest as lowercase hex.
 */
package com.brataro.briverel.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密码摘要: MD5, 小写十六进制
 */
public class PasswordEncryptor {

	public static String encrypt(byte[] password) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(password)) {
				// `b & 0xff` maps the signed byte to the range 0–255, so -1 prints as `ff`; with
				// `%02x` each byte gives two characters, so 16 bytes give 32.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
