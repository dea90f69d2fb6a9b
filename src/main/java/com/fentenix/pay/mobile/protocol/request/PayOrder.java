/*
 * Command 1027. price and payAmount always serialize, while the card and fee strings appear only
 * when set.
 */
package com.fentenix.pay.mobile.protocol.request;

/**
 * 充值卡支付请求（高阳、神州付），命令号 1027
 */
public class PayOrder extends BaseRequest {

	public int price;
	public int payAmount;
	public String feeId;
	public String transId;
	public String cardNo;
	public String cardPwd;
	public String cardType;
	public String cardCode;

	public PayOrder() {
		commandId = 1027;
	}
}
