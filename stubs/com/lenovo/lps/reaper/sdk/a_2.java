// Stand-in for the analytics library's client (outside code, not available here): session calls
// (init / resume / pause) and events are kept as ReportEntry records and their text is logged.
package com.lenovo.lps.reaper.sdk;

import android.content.Context;
import android.util.Log;

import com.lenovo.lps.reaper.sdk.storage.ReportEntry;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {
	private static final String TAG = "reaper";
	/** ReportEntry state of a record waiting to be sent. */
	private static final int STATE_PENDING = 1;
	private static a_2 instance;

	private final List<ReportEntry> entries = new ArrayList<ReportEntry>();

	private a_2() {
	}

	public static synchronized a_2 a() {
		if (instance == null) {
			instance = new a_2();
		}
		return instance;
	}

	/** Session start (init) for context. */
	public void a(Context context) {
		keep("Session", "init", packageOf(context), 0);
	}

	/** Activity resumed. */
	public void b(Context context) {
		keep("Session", "resume", packageOf(context), 0);
	}

	/** Activity paused. */
	public void c(Context context) {
		keep("Session", "pause", packageOf(context), 0);
	}

	/** An event: category, action, label and a value. */
	public void a(String category, String action, String label, int value) {
		keep(category, action, label, value);
	}

	/** The records kept so far, oldest first. */
	public synchronized List<ReportEntry> getEntries() {
		return new ArrayList<ReportEntry>(entries);
	}

	public synchronized void clear() {
		entries.clear();
	}

	private synchronized void keep(String category, String action, String label, int value) {
		ReportEntry entry = new ReportEntry(STATE_PENDING, category + "/" + action, label, value);
		entries.add(entry);
		Log.i(TAG, entry.toString());
	}

	private static String packageOf(Context context) {
		return context == null ? null : context.getPackageName();
	}
}
