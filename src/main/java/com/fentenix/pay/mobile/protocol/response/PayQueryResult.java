package com.fentenix.pay.mobile.protocol.response;

/**
 * 支付结果查询应答：code 0 已支付，1 失败，99 尚未支付
 */
public class PayQueryResult extends PayResult {

	public int code = 99;
}
