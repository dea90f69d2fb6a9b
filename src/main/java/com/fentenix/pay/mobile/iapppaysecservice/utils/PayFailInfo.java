package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Date;

/**
 * The carrier's rejection SMS of an SMS payment: the text it contains and the number it comes from.
 */
public final class PayFailInfo {
	private final Activity activity;
	private final String failMsg;
	private final String failAddr;

	public PayFailInfo(Activity activity, String failMsg, String failAddr) {
		this.activity = activity;
		this.failMsg = failMsg;
		this.failAddr = failAddr;
	}

	// 1 when the inbox holds a rejection SMS received between from and to, else 0 (also when the
	// inbox cannot be read).
	public int checkTimeout(Date from, Date to) {
		if (TextUtils.isEmpty(failMsg) || TextUtils.isEmpty(failAddr))
			return 0;
		Cursor cursor = null;
		try {
			cursor = activity.getContentResolver().query(Uri.parse("content://sms/inbox"), new String[] { "body" },
					"address = ? AND date >= ? AND date <= ?",
					new String[] { failAddr, "" + from.getTime(), "" + to.getTime() }, null);
			while (cursor != null && cursor.moveToNext()) {
				String body = cursor.getString(0);
				if (body != null && body.contains(failMsg))
					return 1;
			}
		} catch (Exception e) {
			LogUtils.error("PayFailInfo", "checkTimeout()", e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return 0;
	}
}
