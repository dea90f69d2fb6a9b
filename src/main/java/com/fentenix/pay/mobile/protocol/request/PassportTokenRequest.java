/*
 * Fixes commandId at 2 and adds no fields to the base body.
 */
package com.fentenix.pay.mobile.protocol.request;

/**
 * 通行证令牌请求，命令号 2
 */
public class PassportTokenRequest extends BaseRequest {

	public PassportTokenRequest() {
		commandId = 2;
	}
}
