/*
 * Fixes commandId at 1028 and adds no fields to the base body.
 */
package com.fentenix.pay.mobile.protocol.request;

/**
 * 账户令牌请求，命令号 1028
 */
public class AccountTokenRequest extends BaseRequest {

	public AccountTokenRequest() {
		commandId = 1028;
	}
}
