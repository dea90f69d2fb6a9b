package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

/**
 * Order data for one Alipay payment; price is in yuan with two decimals, ext is the out_trade_no.
 */
public final class AlipayRequest {
	public String subject;
	public String body;
	public String price;
	public String ext;
}
