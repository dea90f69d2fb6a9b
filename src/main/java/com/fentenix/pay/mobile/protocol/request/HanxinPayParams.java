/*
 * Command 1026; serialize adds payInfo, amount and orderId, with amount always sent.
 */
package com.fentenix.pay.mobile.protocol.request;

/**
 * 银联（瀚鑫）下单请求，命令号 1026；orderId 带的是商品描述
 */
public class HanxinPayParams extends BaseRequest {

	public String payInfo;
	public int amount;
	public String orderId;

	public HanxinPayParams() {
		commandId = 1026;
	}
}
