package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Signs order text with SHA1withRSA; the private key is a Base64 PKCS#8 key.
 */
final class SignUtils {

	/**
	 * Returns the Base64 signature of the UTF-8 content; throws when the key is empty or invalid.
	 */
	static String sign(String content, String privateKey) throws Exception {
		PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
		PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
		Signature signature = Signature.getInstance("SHA1withRSA");
		signature.initSign(key);
		signature.update(content.getBytes("UTF-8"));
		return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
	}
}
