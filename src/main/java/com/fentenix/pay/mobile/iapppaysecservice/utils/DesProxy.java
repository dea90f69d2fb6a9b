package com.fentenix.pay.mobile.iapppaysecservice.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Digests and ciphers. Texts are UTF-8, results lowercase hex. A DES key or IV is the UTF-8 bytes of
 * its text, zero-padded or cut to 8 bytes, so a short or empty key is accepted. A cipher that fails
 * gives "".
 */
public final class DesProxy {

	/** The key pair the start-up keeps for signing its init request. */
	public interface KeySource {
		String getKeyA();

		String getKeyB();
	}

	private DesProxy() {
	}

	private static String toHex(byte[] bytes) {
		StringBuilder builder = new StringBuilder();
		for (byte b : bytes)
			builder.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
		return builder.toString();
	}

	private static byte[] fromHex(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		return bytes;
	}

	private static byte[] keyBytes(String key) throws Exception {
		return Arrays.copyOf(key.getBytes("UTF-8"), 8);
	}

	// DES in the given mode; iv null means ECB.
	private static byte[] des(int mode, String key, String iv, byte[] data) throws Exception {
		SecretKeySpec keySpec = new SecretKeySpec(keyBytes(key), "DES");
		Cipher cipher;
		if (iv == null) {
			cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(mode, keySpec);
		} else {
			cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(mode, keySpec, new IvParameterSpec(keyBytes(iv)));
		}
		return cipher.doFinal(data);
	}

	// MD5 of the UTF-8 text.
	public static String digest(String text) {
		try {
			return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
		} catch (Exception e) {
			LogUtils.error("DesProxy", "digest()", e.toString());
			return "";
		}
	}

	// MD5 of the file's bytes.
	public static String digest(File file) throws Exception {
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		InputStream in = new FileInputStream(file);
		try {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;)
				md5.update(buffer, 0, n);
		} finally {
			in.close();
		}
		return toHex(md5.digest());
	}

	// DES/ECB/PKCS5Padding.
	public static String encryptWithKey(String data, String key) {
		try {
			return toHex(des(Cipher.ENCRYPT_MODE, key, null, data.getBytes("UTF-8")));
		} catch (Exception e) {
			LogUtils.error("DesProxy", "encryptWithKey()", e.toString());
			return "";
		}
	}

	// The inverse of encryptWithKey.
	public static String decrypt(String hex, String key) {
		try {
			return new String(des(Cipher.DECRYPT_MODE, key, null, fromHex(hex)), "UTF-8");
		} catch (Exception e) {
			LogUtils.error("DesProxy", "decrypt()", e.toString());
			return "";
		}
	}

	// DES/CBC/PKCS5Padding.
	public static String encryptWithIv(String data, String key, String iv) {
		try {
			return toHex(des(Cipher.ENCRYPT_MODE, key, iv, data.getBytes("UTF-8")));
		} catch (Exception e) {
			LogUtils.error("DesProxy", "encryptWithIv()", e.toString());
			return "";
		}
	}

	// RSA/ECB/PKCS1Padding with the public key given as hex exponent and hex modulus.
	public static String encrypt(String data, String exponentHex, String modulusHex) {
		try {
			RSAPublicKeySpec spec = new RSAPublicKeySpec(new BigInteger(modulusHex, 16), new BigInteger(exponentHex, 16));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(spec));
			return toHex(cipher.doFinal(data.getBytes("UTF-8")));
		} catch (Exception e) {
			LogUtils.error("DesProxy", "encrypt()", e.toString());
			return "";
		}
	}

	public static int generateSeed() {
		return new SecureRandom().nextInt();
	}
}
