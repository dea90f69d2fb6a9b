/*
 * parse fills transId from the reply's "transId" key, or leaves it null.
 */
package com.fentenix.pay.mobile.protocol.response;

/**
 * 短信支付应答：交易号
 */
public class PayTransIdResult extends PayResult {

	public String transId;
}
