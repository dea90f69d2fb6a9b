/*
 * Command 17 sending transId, which is left out of the JSON when null.
 */
package com.fentenix.pay.mobile.protocol.request;

/**
 * 支付结果查询请求，命令号 17
 */
public class PayMessage extends BaseRequest {

	public String transId;

	public PayMessage() {
		commandId = 17;
	}
}
