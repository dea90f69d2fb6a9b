/*
 * Fixes commandId at 1030 and adds no fields to the base body.
 */
package com.fentenix.pay.mobile.protocol.request;

/**
 * 账户查询请求，命令号 1030
 */
public class AccountQueryRequest extends BaseRequest {

	public AccountQueryRequest() {
		commandId = 1030;
	}
}
