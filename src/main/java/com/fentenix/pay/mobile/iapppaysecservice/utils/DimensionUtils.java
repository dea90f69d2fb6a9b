/*
 * Static helpers for display metrics, device identifiers, network state, hardware figures and
 * app-private file I/O, with no shared state. Each identifier, network and hardware getter wraps
 * its system call in try/catch, so a missing permission or absent service gives "" (or "0"/false)
 * instead of an exception. orEmpty turns null platform values into "". getTerminalId builds on
 * getImei and getAndroidId, and both readFile overloads funnel into readStream, which closes the
 * stream it is given.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Display, device, network and file helpers. Every device getter gives "" (never null) when the
 * device or a missing permission withholds the value.
 */
public final class DimensionUtils {

	private DimensionUtils() {
	}

	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before the int cast rounds to nearest: 10dp at density 1.5 gives 15.5 → 15,
		// and 3dp gives 4.5 + 0.5 = 5.0 → 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	private static String orEmpty(String value) {
		// Keeps the "" contract for platform calls that return null.
		return value == null ? "" : value;
	}

	public static String getImsi(Context context) {
		try {
			// getSubscriberId throws SecurityException without the phone-state permission; the
			// catch maps that to "".
			return orEmpty(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId());
		} catch (Exception e) {
			return "";
		}
	}

	public static String getImei(Context context) {
		try {
			return orEmpty(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
		} catch (Exception e) {
			return "";
		}
	}

	public static String getAndroidId(Context context) {
		try {
			return orEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
		} catch (Exception e) {
			return "";
		}
	}

	// The IMEI, or the Android id where the IMEI is withheld.
	public static String getTerminalId(Context context) {
		String imei = getImei(context);
		// getImei never returns null, so a length test is enough; an empty IMEI falls back to
		// ANDROID_ID, which may itself be "".
		return imei.length() > 0 ? imei : getAndroidId(context);
	}

	// "0" no network, "1" Wi-Fi, "2" any other connected network.
	public static String getNetType(Context context) {
		try {
			NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			// An active but not yet connected network counts as none, matching isNetworkAvailable.
			if (info == null || !info.isConnected())
				return "0";
			// Mobile, Ethernet or any other non-Wi-Fi type gives "2".
			return info.getType() == ConnectivityManager.TYPE_WIFI ? "1" : "2";
		} catch (Exception e) {
			return "0";
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		try {
			NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			return info != null && info.isConnected();
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isAppInstalled(Context context, String pkg) {
		try {
			// Only whether the lookup throws matters; an unknown package raises
			// NameNotFoundException, read as false.
			context.getPackageManager().getPackageInfo(pkg, 0);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static void hideSoftInput(Activity activity) {
		View view = activity.getCurrentFocus();
		// With no focused view there is no window token, so the keyboard is left alone.
		if (view != null)
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	// Screen size as "W*H".
	public static String getResolution(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// For example a 1080 by 1920 display gives "1080*1920".
		return metrics.widthPixels + "*" + metrics.heightPixels;
	}

	public static String getAppVersionName(Context context) {
		try {
			return orEmpty(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
		} catch (Exception e) {
			return "";
		}
	}

	public static String getMacAddress(Context context) {
		try {
			// Any null link in the chain, such as a missing service, throws inside the try and
			// gives "".
			return orEmpty(((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
					.getConnectionInfo().getMacAddress());
		} catch (Exception e) {
			return "";
		}
	}

	public static String getWifiCellId(Context context) {
		try {
			// The BSSID is null when no access point is connected, which orEmpty turns into "".
			return orEmpty(((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
					.getConnectionInfo().getBSSID());
		} catch (Exception e) {
			return "";
		}
	}

	public static String getPhoneCellId(Context context) {
		try {
			Object location = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getCellLocation();
			// Only a GSM cell location yields an id; CDMA or no location gives "", and an unknown
			// GSM cell id is passed through as "-1".
			return location instanceof GsmCellLocation ? "" + ((GsmCellLocation) location).getCid() : "";
		} catch (Exception e) {
			return "";
		}
	}

	// Maximum CPU frequency in kHz.
	public static String getCPUSize() {
		// readFile gives "" when the sysfs file cannot be read, so the trimmed result is "" too.
		return readFile(new File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq")).trim();
	}

	// Total RAM in bytes.
	public static String getRAM(Context context) {
		try {
			ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
			((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
			return "" + info.totalMem;
		} catch (Exception e) {
			return "";
		}
	}

	// Total internal storage in bytes.
	public static String getROM(Context context) {
		try {
			return "" + new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
		} catch (Exception e) {
			return "";
		}
	}

	public static byte[] gzip(String text) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(out);
		gzip.write(text.getBytes("UTF-8"));
		// close() finishes the deflater and writes the gzip trailer; calling toByteArray before it
		// would return an incomplete stream.
		gzip.close();
		return out.toByteArray();
	}

	private static String readStream(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;)
				out.write(buffer, 0, n);
			// Decoding only after all bytes are gathered keeps a multi-byte UTF-8 character whole
			// even when it is split across two reads.
			return out.toString("UTF-8");
		} finally {
			// The stream is closed here, so callers hand over ownership and must not reuse it.
			in.close();
		}
	}

	// The whole text of an app-private file, "" when it is missing.
	public static String readFile(Context context, String name) {
		try {
			// A missing file makes openFileInput throw FileNotFoundException, caught as "".
			return readStream(context.openFileInput(name));
		} catch (Exception e) {
			return "";
		}
	}

	public static String readFile(File file) {
		try {
			return readStream(new FileInputStream(file));
		} catch (Exception e) {
			return "";
		}
	}

	// Overwrites the app-private file.
	public static void writeFile(Context context, byte[] data, String name) {
		try {
			// MODE_PRIVATE without APPEND truncates any earlier content of the file.
			OutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE);
			try {
				out.write(data);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			// Failures are only logged, and the caller cannot tell that nothing was written.
			LogUtils.error("DimensionUtils", "writeFile()", e.toString());
		}
	}
}
