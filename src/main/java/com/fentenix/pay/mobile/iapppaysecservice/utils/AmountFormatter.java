package com.fentenix.pay.mobile.iapppaysecservice.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Amount and time texts.
 */
public final class AmountFormatter {

	private AmountFormatter() {
	}

	// An amount in fen shown in yuan with two decimals, followed by the unit ("" for none).
	public static String format(long fen, String unit) {
		return String.format("%.2f", fen / 100.0) + unit;
	}

	// Now as "yyyy-MM-dd HH:mm:ss".
	public static String getDateTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	// Now as "yyyyMMddHH".
	public static String getCurrentHour() {
		return new SimpleDateFormat("yyyyMMddHH").format(new Date());
	}
}
