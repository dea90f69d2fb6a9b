/*
 * Sends statistics messages to the Android debug log under the tag "stats".
 */
package com.fentenix.pay.stats;

import android.util.Log;

/**
 * The statistics log.
 */
public final class Logger {

	private Logger() {
	}

	public static void log(String msg) {
		Log.d("stats", msg);
	}
}
