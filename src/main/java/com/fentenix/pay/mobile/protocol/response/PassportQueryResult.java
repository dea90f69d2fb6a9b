package com.fentenix.pay.mobile.protocol.response;

/**
 * 通行证查询应答
 */
public class PassportQueryResult extends PayResult {
}
