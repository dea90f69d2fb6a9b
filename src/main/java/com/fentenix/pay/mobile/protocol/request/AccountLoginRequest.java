/*
 * Fixes commandId at 1029 and adds no fields to the base body.
 */
package com.fentenix.pay.mobile.protocol.request;

/**
 * 账户登录请求，命令号 1029
 */
public class AccountLoginRequest extends BaseRequest {

	public AccountLoginRequest() {
		commandId = 1029;
	}
}
