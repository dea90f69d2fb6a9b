package com.fentenix.pay.mobile.protocol.response;

/**
 * 账户令牌应答
 */
public class AccountTokenResult extends PayResult {
}
