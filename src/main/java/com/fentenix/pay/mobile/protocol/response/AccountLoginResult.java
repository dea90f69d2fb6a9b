package com.fentenix.pay.mobile.protocol.response;

/**
 * 账户登录应答
 */
public class AccountLoginResult extends PayResult {
}
