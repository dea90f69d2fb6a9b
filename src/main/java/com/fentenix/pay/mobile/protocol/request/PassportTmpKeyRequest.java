/*
 * Fixes commandId at 770 and adds no fields to the base body.
 */
package com.fentenix.pay.mobile.protocol.request;

/**
 * 通行证临时密钥请求，命令号 770
 */
public class PassportTmpKeyRequest extends BaseRequest {

	public PassportTmpKeyRequest() {
		commandId = 770;
	}
}
