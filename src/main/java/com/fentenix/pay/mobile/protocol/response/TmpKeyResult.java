/*
 * Reply to a temporary-key request: the inherited PayResult fields plus a token id.
 */
package com.fentenix.pay.mobile.protocol.response;

/**
 * 临时密钥应答：令牌
 */
public class TmpKeyResult extends PayResult {

	public String tokenId;
}
