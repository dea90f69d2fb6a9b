package com.fentenix.pay.mobile.protocol.response;

/**
 * 账户查询应答
 */
public class AccountQueryResult extends PayResult {
}
