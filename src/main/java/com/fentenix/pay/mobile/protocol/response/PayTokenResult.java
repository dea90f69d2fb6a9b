/*
 * parse fills tokenId from the reply's "tokenId" key, or leaves it null.
 */
package com.fentenix.pay.mobile.protocol.response;

/**
 * 支付请求应答
 */
public class PayTokenResult extends PayResult {

	public String tokenId;

	public String getTokenId() {
		return tokenId;
	}
}
