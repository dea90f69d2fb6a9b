package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.util.Log;

/**
 * Log lines of the form "method: message" under a tag, at three levels.
 */
public final class LogUtils {

	private LogUtils() {
	}

	public static void log(String tag, String method, String msg) {
		Log.d(tag, method + ": " + msg);
	}

	public static void info(String tag, String method, String msg) {
		Log.i(tag, method + ": " + msg);
	}

	public static void error(String tag, String method, String msg) {
		Log.e(tag, method + ": " + msg);
	}

	// Keeps the first n characters and hides the rest with '*'; null or short text is returned as is.
	public static String mask(String text, int n) {
		if (text == null || text.length() <= n)
			return text;
		StringBuilder builder = new StringBuilder(text.substring(0, n));
		for (int i = n; i < text.length(); i++)
			builder.append('*');
		return builder.toString();
	}
}
