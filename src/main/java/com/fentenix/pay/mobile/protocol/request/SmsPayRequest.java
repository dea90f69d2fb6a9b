/*
 * Command 18 with priceCode and four int fields, which always serialize, 0 when unset.
 */
package com.fentenix.pay.mobile.protocol.request;

/**
 * 短信支付（取交易号）请求，命令号 18
 */
public class SmsPayRequest extends BaseRequest {

	public String priceCode;
	public int payType;
	public int feeType;
	public int payAmount;
	public int smsAmount;

	public SmsPayRequest() {
		commandId = 18;
	}
}
