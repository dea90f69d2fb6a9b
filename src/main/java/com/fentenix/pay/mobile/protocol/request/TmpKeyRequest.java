/*
 * Command 769 whose only added field is key, left out when null.
 */
package com.fentenix.pay.mobile.protocol.request;

/**
 * 临时密钥请求，命令号 769；key 为用服务器公钥加密的随机密钥
 */
public class TmpKeyRequest extends BaseRequest {

	public String key;

	public TmpKeyRequest() {
		commandId = 769;
	}
}
