package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The device record the local pricing cache belongs to: IMEI, the IMSI when there is one, and the
 * time it was saved, joined by '|'. Kept in the "HelpInfo" file.
 */
public final class DeviceCache {
	private static DeviceCache instance = null;
	private SharedPreferences prefs;

	private DeviceCache() {
	}

	public static synchronized DeviceCache getInstance() {
		if (instance == null)
			instance = new DeviceCache();
		return instance;
	}

	// Saves the current device when no record is stored yet.
	public void init(Context context) {
		prefs = context.getSharedPreferences("HelpInfo", Context.MODE_PRIVATE);
		if (TextUtils.isEmpty(getDeviceInfo()))
			save(context);
	}

	public String getDeviceInfo() {
		return prefs == null ? "" : prefs.getString("device_info", "");
	}

	public void clear() {
		if (prefs != null)
			prefs.edit().remove("device_info").commit();
	}

	public void save(Context context) {
		prefs = context.getSharedPreferences("HelpInfo", Context.MODE_PRIVATE);
		String imsi = DimensionUtils.getImsi(context);
		String info = DimensionUtils.getImei(context) + (TextUtils.isEmpty(imsi) ? "" : "|" + imsi) + "|"
				+ System.currentTimeMillis();
		prefs.edit().putString("device_info", info).commit();
	}
}
