package com.fentenix.pay.api.android;

import android.app.Activity;

import com.fentenix.pay.api.android.statistics.AppInfo;
import com.fentenix.pay.stats.Logger;

import org.json.JSONException;

final class AppInfoUploadThread extends Thread {

	final StatictiscManager manager;
	final AppInfo appInfo;
	final Activity activity;
	
	AppInfoUploadThread(StatictiscManager manager, AppInfo appInfo, Activity activity){
		this.manager = manager;
		this.appInfo = appInfo;
		this.activity = activity;
	}
	
	@Override
	public void run() {
		try {
			manager.postLogInfo(appInfo.getJSONObject(), "APPINFO:");
		} catch (JSONException e) {
			Logger.log(e.toString());
		}
	}
	
}
