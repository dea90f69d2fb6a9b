/*
 * Holds one installed app's name, package, version and type, and turns them into a JSON object
 * with those four keys.
 */
package com.fentenix.pay.api.android.statistics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One installed app; apptype 0 system, 1 user.
 */
public class SoftSchema {
	public String appname;
	public String pkgname;
	public String version;
	public int apptype;

	public JSONObject getJSONObject() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("appname", appname);
		json.put("pkgname", pkgname);
		json.put("version", version);
		json.put("apptype", apptype);
		return json;
	}
}
