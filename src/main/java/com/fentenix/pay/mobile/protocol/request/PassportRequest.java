/*
 * Command 1 carrying appId, clientVersion and the session key and IV. Null strings are left out of
 * the body.
 */
package com.fentenix.pay.mobile.protocol.request;

/**
 * 初始化（会话密钥）请求，命令号 1
 */
public class PassportRequest extends BaseRequest {

	public String appId;
	public String clientVersion;
	public String sessionKey;
	public String sessionIv;

	public PassportRequest() {
		commandId = 1;
	}
}
