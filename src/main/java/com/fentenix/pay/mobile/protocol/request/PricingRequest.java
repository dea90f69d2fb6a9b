/*
 * Command 19 pricing request filled through its setters and serialized by BaseRequest. waresId,
 * quantity, price and localCheckCount are always sent, as 0 when never set, while null strings
 * such as signValue, notifyUrl or encryptedImsi are left out.
 */
package com.fentenix.pay.mobile.protocol.request;

/**
 * 计费请求，命令号 19
 */
public class PricingRequest extends BaseRequest {

	public String appId;
	public int waresId;
	public int quantity;
	public int price;
	public String exOrderNo;
	public String signValue;
	/**
	 * Like every int field, this goes on the wire as 0 unless setLocalCheckCount is called, so the
	 * server cannot tell 0 from unset.
	 */
	public int localCheckCount;
	public String cpPrivateInfo;
	public String notifyUrl;
	public String encryptedImsi;

	public PricingRequest() {
		commandId = 19;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setWaresId(int waresId) {
		this.waresId = waresId;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setExOrderNo(String exOrderNo) {
		this.exOrderNo = exOrderNo;
	}

	public void setSignValue(String signValue) {
		this.signValue = signValue;
	}

	public void setLocalCheckCount(int localCheckCount) {
		this.localCheckCount = localCheckCount;
	}

	public void setCpPrivateInfo(String cpPrivateInfo) {
		this.cpPrivateInfo = cpPrivateInfo;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public void setEncryptedImsi(String encryptedImsi) {
		this.encryptedImsi = encryptedImsi;
	}
}
