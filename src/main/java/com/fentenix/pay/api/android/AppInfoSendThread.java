package com.fentenix.pay.api.android;

import com.fentenix.pay.api.android.statistics.AppInfo;
import com.fentenix.pay.stats.Logger;

import org.json.JSONException;

final class AppInfoSendThread extends Thread{

	final StatictiscManager manager;
	final AppInfo appInfo;
	
	AppInfoSendThread(StatictiscManager manager, AppInfo appInfo){
		this.manager = manager;
		this.appInfo = appInfo;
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
