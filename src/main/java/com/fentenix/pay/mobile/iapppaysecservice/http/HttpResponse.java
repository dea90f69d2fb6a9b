/*
 * Carries a reply body with its Body-Sign header, and checks that header against a digest of the
 * body wrapped in a key.
 */
package com.fentenix.pay.mobile.iapppaysecservice.http;

import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;

/**
 * 应答：报文原文与 Body-Sign 头
 */
public final class HttpResponse {

	private final String body;
	private final String bodySign;
	private int commandId;

	public HttpResponse(String body, String bodySign) {
		this.body = body;
		this.bodySign = bodySign;
	}

	public String getBody() {
		return body;
	}

	public void setCommandId(int commandId) {
		this.commandId = commandId;
	}

	/**
	 * 验签：Body-Sign 应等于 digest(key + 报文 + key)
	 */
	public boolean verifySign(String key) {
		// With key "k" and body "{}", the digest input is "k{}k".
		return DesProxy.digest(key + body + key).equals(bodySign);
	}
}
