package com.fentenix.pay.mobile.protocol.response;

/**
 * 通行证临时密钥应答
 */
public class PassportTmpKeyResult extends PayResult {
}
