package com.fentenix.pay.stats;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One stored event: when (milliseconds), its code and info.
 */
final class EventRecord {
	String time;
	int code;
	String info;
	int count;

	JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("time", time);
		json.put("code", code);
		json.put("info", info);
		json.put("count", count);
		return json;
	}
}
