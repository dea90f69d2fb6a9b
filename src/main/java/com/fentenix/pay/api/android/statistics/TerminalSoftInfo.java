/*
 * Wraps the app list with its counts and turns it into JSON, nesting each SoftSchema's own object
 * in a softlist array.
 */
package com.fentenix.pay.api.android.statistics;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The installed apps (msgtype 1); datatype 0 when the system apps are in the list, 1 when not.
 */
public class TerminalSoftInfo {
	public int msgtype;
	public int datatype;
	public int softnum;
	public String terminalid;
	/**
	 * softnum is set on its own and is not compared with this list's size.
	 */
	public List<SoftSchema> softlist;

	public JSONObject getJSONObject() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("msgtype", msgtype);
		json.put("datatype", datatype);
		json.put("softnum", softnum);
		json.put("terminalid", terminalid);
		JSONArray array = new JSONArray();
		// A null list still yields an empty softlist array, so the key is always present.
		if (softlist != null)
			for (SoftSchema soft : softlist)
				array.put(soft.getJSONObject());
		json.put("softlist", array);
		return json;
	}
}
