package com.fentenix.pay.api.android;

import com.fentenix.example.Screen;
import com.fentenix.pay.stubs.StatsCollector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/** What the statistics collector stand-in received, and a wait for the SDK's upload threads. */
final class StatsReceived {
	private static final List<String> UPLOADERS = Arrays.asList(TerminalHardInfoThread.class.getName(),
			TerminalSoftInfoThread.class.getName(), AppInfoUploadThread.class.getName(),
			AppInfoSendThread.class.getName(), "com.fentenix.pay.stats.TransactionUploader",
			"com.fentenix.pay.stats.EventUploader");

	private StatsReceived() {
	}

	/** Waits until none of the SDK's statistics upload threads runs (the app monitor aside). */
	static void waitIdle() {
		Screen.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> UPLOADERS.contains(t.getClass().getName())));
	}

	/** The messages received whose key holds value, oldest first. */
	static List<JSONObject> withValue(String key, int value) throws Exception {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (String text : StatsCollector.getMessages()) {
			JSONObject json = new JSONObject(text);
			if (json.has(key) && json.getInt(key) == value) {
				found.add(json);
			}
		}
		return found;
	}
}
