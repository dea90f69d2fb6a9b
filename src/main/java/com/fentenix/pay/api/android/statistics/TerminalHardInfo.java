/*
 * A plain record of device hardware fields. getJSONObject copies them into a JSON object, one key
 * per field, each key named like its field.
 */
package com.fentenix.pay.api.android.statistics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device's hardware (msgtype 0), sent to the collector once.
 */
public class TerminalHardInfo {
	public int msgtype;
	public String terminalid;
	public String androidid;
	public String imei;
	public String macid;
	public String model;
	public String resolution;
	public String osversion;
	public String cpuinfo;
	public String ramsize;
	public String romsize;

	/**
	 * org.json's put removes the key when the value is null, so any field left unset is simply
	 * missing from the message.
	 */
	public JSONObject getJSONObject() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("msgtype", msgtype);
		json.put("terminalid", terminalid);
		json.put("androidid", androidid);
		json.put("imei", imei);
		json.put("macid", macid);
		json.put("model", model);
		json.put("resolution", resolution);
		json.put("osversion", osversion);
		json.put("cpuinfo", cpuinfo);
		json.put("ramsize", ramsize);
		json.put("romsize", romsize);
		return json;
	}
}
