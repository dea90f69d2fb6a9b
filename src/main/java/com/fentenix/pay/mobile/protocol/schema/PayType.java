/*
 * One payment method: type code, name, rate and denomination flag. isSupported is a static
 * whitelist that returns true only for codes 1, 2, 4, 5, 8, 9, 11 and 12.
 */
package com.fentenix.pay.mobile.protocol.schema;

/**
 * 支付方式
 */
public class PayType {

	public int type;
	public String name;

	/**
	 * 按价格的百分之几支付
	 */
	public int rate;

	/**
	 * 1 表示面额可调整
	 */
	public int denominationType;

	public int getType() {
		return type;
	}

	public int getRate() {
		return rate;
	}

	public String getName() {
		return name;
	}

	/**
	 * 客户端能处理的支付方式
	 */
	public static boolean isSupported(int type) {
		switch (type) {
		case 1:
		case 2:
		case 4:
		case 5:
		case 8:
		case 9:
		case 11:
		case 12:
			return true;
		default:
			return false;
		}
	}
}
