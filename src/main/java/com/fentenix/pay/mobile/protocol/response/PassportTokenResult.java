package com.fentenix.pay.mobile.protocol.response;

/**
 * 通行证令牌应答
 */
public class PassportTokenResult extends PayResult {
}
