/*
 * Builds the JSON body for one upload of stored events. The header fields go in as set, and count
 * is not computed from records. Each record's toJson() becomes one element of the records array,
 * in list order.
 */
package com.fentenix.pay.stats;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stored events (type 4) of one upload.
 */
final class EventBatch {
	int type;
	String terminalId;
	String channelId;
	String appId;
	int count;
	List<EventRecord> records;

	JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("type", type);
		json.put("terminalId", terminalId);
		json.put("channelId", channelId);
		json.put("appId", appId);
		json.put("count", count);
		JSONArray array = new JSONArray();
		for (EventRecord record : records)
			array.put(record.toJson());
		json.put("records", array);
		return json;
	}
}
