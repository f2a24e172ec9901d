/*
 * Encrypts and decrypts request text as Base64. Before a session exists, encryptRsa splits the
 * UTF-8 bytes into blocks, encrypts each with the embedded server public key and joins the cipher
 * blocks. After that, encrypt and decrypt use AES-CBC with a key derived from a session key
 * string. The one-argument forms fetch that string from KeyStore's singleton. encrypt writes the
 * random IV followed by the ciphertext, and decrypt splits them back apart.
 */
package com.brataro.briverel.crypto;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求加解密, 密文为Base64文本:
 * 会话建立前(RSARequest)用服务器的RSA公钥分块加密; 之后用会话密钥(KeyStore)做AES加解密
 */
public class CryptoUtils {

	/** 服务器的RSA公钥(X.509, 2048位) */
	private static final String SERVER_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAg8d1AuXsspgCxs0cTO3MGtgon7t51HudWKT+azWwIUmHqjVtoh4WFrQret0riq4hzSXNyCKYUzHtp/B+FcFRy9SF0fah8/z0B6RCvEQFWVqgRMSdRu3dbJhY59R0ZUy6T436JVb8TTVFMGInSsKFHqXi7oSlhyQiTNwH/iHZ/jZPljicIyQXHptl7Us9DJnm/EtSEWfbZnwhxAKIJfzTzvmxGVDKOT/yRPaDxTZIYL4tOFxeqaWDo3OHZOYMzsAMRw1zOJHIWsqLWyybUIQOQQPN1i1vIpgGUAMVN39drWA9ttfwUcatNmr0MkfakpO+JvrZYxb3OETSGO54OQxCuwIDAQAB";

	public static String encryptRsa(String text) throws GeneralSecurityException {
		RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA")
				.generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(SERVER_PUBLIC_KEY)));
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		// PKCS1填充: 每块明文最多(模长字节数-11)
		int block = key.getModulus().bitLength() / 8 - 11;
		byte[] data = text.getBytes(StandardCharsets.UTF_8);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// For a 2048-bit modulus each block is 256 - 11 = 245 bytes. A 600-byte text gives blocks
		// of 245, 245 and 110, each becoming 256 cipher bytes, so 768 bytes before Base64. An
		// empty text skips the loop and returns an empty string.
		for (int i = 0; i < data.length; i += block) {
			byte[] enc = cipher.doFinal(data, i, Math.min(block, data.length - i));
			out.write(enc, 0, enc.length);
		}
		return Base64.getEncoder().encodeToString(out.toByteArray());
	}

	public static String encrypt(String text) throws GeneralSecurityException {
		return encrypt(text, KeyStore.getInstance().getKey());
	}

	public static String decrypt(String text) throws GeneralSecurityException {
		return decrypt(text, KeyStore.getInstance().getKey());
	}

	/** AES/CBC, 随机IV放在密文前 */
	public static String encrypt(String text, String key) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, aesKey(key));
		// With no IV supplied, init generates a fresh random 16-byte IV, so the same text encrypts
		// differently each time.
		byte[] iv = cipher.getIV();
		byte[] enc = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
		// The layout is IV then ciphertext. decrypt takes the first 16 bytes as the IV.
		byte[] all = Arrays.copyOf(iv, iv.length + enc.length);
		System.arraycopy(enc, 0, all, iv.length, enc.length);
		return Base64.getEncoder().encodeToString(all);
	}

	public static String decrypt(String text, String key) throws GeneralSecurityException {
		// trim drops surrounding whitespace, such as a trailing newline in a reply, which the
		// basic Base64 decoder would reject.
		byte[] all = Base64.getDecoder().decode(text.trim());
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, aesKey(key), new IvParameterSpec(all, 0, 16));
		// Only the bytes after the 16-byte IV are decrypted.
		return new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
	}

	/** 会话密钥(32位十六进制)的SHA-256摘要前16字节作AES-128密钥 */
	private static SecretKeySpec aesKey(String key) throws GeneralSecurityException {
		// Hashing maps a key string of any length to a fixed 16-byte AES-128 key.
		byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
		return new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
	}
}
