package com.fentenix.pay.mobile.protocol.response;

/**
 * 通行证更新应答
 */
public class PassportUpdateResult extends PayResult {
}
