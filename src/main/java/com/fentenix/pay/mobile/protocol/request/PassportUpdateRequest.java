/*
 * Fixes commandId at 4 and adds no fields to the base body.
 */
package com.fentenix.pay.mobile.protocol.request;

/**
 * 通行证更新请求，命令号 4
 */
public class PassportUpdateRequest extends BaseRequest {

	public PassportUpdateRequest() {
		commandId = 4;
	}
}
