/*
 * Fixes commandId at 3 and adds no fields to the base body.
 */
package com.fentenix.pay.mobile.protocol.request;

/**
 * 通行证查询请求，命令号 3
 */
public class PassportQueryRequest extends BaseRequest {

	public PassportQueryRequest() {
		commandId = 3;
	}
}
