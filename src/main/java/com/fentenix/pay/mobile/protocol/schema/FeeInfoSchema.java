/*
 * Plain holder for one fee point: public fields read back through getters. The no-argument
 * constructor and the byte constructor both leave every field at its default, null or 0.
 */
package com.fentenix.pay.mobile.protocol.schema;

/**
 * 计费点
 */
public class FeeInfoSchema {

	public String feeId;
	public String name;
	public int feeType;

	/**
	 * 价格（分）
	 */
	public int price;

	/**
	 * 计费点信息，确认支付时原样带回
	 */
	public String feeInfo;

	public FeeInfoSchema() {
	}

	/**
	 * 空计费点
	 */
	public FeeInfoSchema(byte unused) {
	}

	public String getFeeId() {
		return feeId;
	}

	public String getName() {
		return name;
	}

	public int getFeeType() {
		return feeType;
	}

	public int getPrice() {
		return price;
	}

	public String getFeeInfo() {
		return feeInfo;
	}
}
