/*
 * Command 1025 request for several payment types. Callers may copy the transaction id and fee
 * point from the PayManager singleton with fillDefaults, and build the description with
 * fillExtras. Both read shared state that pricing must have stored before.
 */
package com.fentenix.pay.mobile.protocol.request;

import com.fentenix.pay.api.android.PayManager;

/**
 * 支付请求（免费确认、财付通、游戏点卡），命令号 1025
 */
public class PayRequest extends BaseRequest {

	public int price;
	public String description;
	public String feeId;
	public String transId;
	public String cardNo;
	public String cardPwd;
	public String cardType;
	public int cardAmount;
	public String feeInfo;
	public String pricingInfo;

	public PayRequest() {
		commandId = 1025;
	}

	public void setFeeInfo(String feeInfo) {
		this.feeInfo = feeInfo;
	}

	public void setPricingInfo(String pricingInfo) {
		this.pricingInfo = pricingInfo;
	}

	/**
	 * 填写每个支付请求都带的交易号和计费点（取自当前计费应答和计费点）
	 */
	public void fillDefaults() {
		PayManager manager = PayManager.getInstance();
		// Needs mPricingMessageResponse and mFeeinfoSchema already set on PayManager; a null one
		// throws NullPointerException here.
		transId = manager.mPricingMessageResponse.getTransId();
		feeId = manager.mFeeinfoSchema.getFeeId();
	}

	/**
	 * 填写商品描述（主题与内容以空格相连）
	 */
	public void fillExtras() {
		PayManager manager = PayManager.getInstance();
		// For example subject "Gold" and body "100 coins" give "Gold 100 coins"; a null part is
		// concatenated as "null".
		description = manager.mPricingMessageResponse.getSubject() + " "
				+ manager.mPricingMessageResponse.getBody();
	}
}
