// Stand-in for the UnionPay mobile payment plugin's Utils (outside SDK, not available here).
package com.unionpay.upomp.bypay.util;

public class Utils {
	private static String packageName;

	/** The calling app's package, which the plugin answers to. */
	public static synchronized void setPackageName(String name) {
		packageName = name;
	}

	public static synchronized String getPackageName() {
		return packageName;
	}
}
