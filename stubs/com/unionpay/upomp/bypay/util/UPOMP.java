// Stand-in for the UnionPay mobile payment plugin's entry class (outside SDK, not available here).
// Only the members the SDK calls, plus the setter the plugin's SplashActivity stand-in uses.
package com.unionpay.upomp.bypay.util;

public class UPOMP {
	private static String payResult;

	/** Starts a new payment: forgets the result of the last one. */
	public static synchronized void init() {
		payResult = null;
	}

	/** The result XML of the last payment ({@code <upomp>...<respCode>..</respCode>...</upomp>}), null if none. */
	public static synchronized String getPayResult() {
		return payResult;
	}

	/** Set by the plugin's activity when it answers. */
	public static synchronized void setPayResult(String resultXml) {
		payResult = resultXml;
	}
}
