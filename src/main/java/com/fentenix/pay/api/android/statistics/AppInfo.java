package com.fentenix.pay.api.android.statistics;

import com.fentenix.pay.stats.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App start (msgtype 2) and the use time of the last session, as sent to the collector and kept in
 * the "app_flag" file.
 */
public class AppInfo {
	public int msgtype;
	public int usetime;
	public String terminalid;
	public String waresid;
	public String begtime;
	public String appversion;
	public String appuseseq;
	public String channelid;
	public String imsi;
	public String basestationid;
	public String wifiid;
	public String nettype;

	public JSONObject getJSONObject() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("msgtype", msgtype);
		json.put("usetime", usetime);
		json.put("terminalid", terminalid);
		json.put("waresid", waresid);
		json.put("begtime", begtime);
		json.put("appversion", appversion);
		json.put("appuseseq", appuseseq);
		json.put("channelid", channelid);
		json.put("imsi", imsi);
		json.put("basestationid", basestationid);
		json.put("wifiid", wifiid);
		json.put("nettype", nettype);
		return json;
	}

	// Reads back what getJSONObject wrote; keys that are missing stay null (0 for numbers).
	public void parseJson(String text) {
		try {
			JSONObject json = new JSONObject(text);
			msgtype = json.optInt("msgtype");
			usetime = json.optInt("usetime");
			terminalid = json.optString("terminalid", null);
			waresid = json.optString("waresid", null);
			begtime = json.optString("begtime", null);
			appversion = json.optString("appversion", null);
			appuseseq = json.optString("appuseseq", null);
			channelid = json.optString("channelid", null);
			imsi = json.optString("imsi", null);
			basestationid = json.optString("basestationid", null);
			wifiid = json.optString("wifiid", null);
			nettype = json.optString("nettype", null);
		} catch (JSONException e) {
			Logger.log(e.toString());
		}
	}
}
