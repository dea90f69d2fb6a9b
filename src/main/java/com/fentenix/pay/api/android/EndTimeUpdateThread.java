package com.fentenix.pay.api.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;
import com.fentenix.pay.stats.Logger;

final class EndTimeUpdateThread extends Thread {

	final StatictiscManager manager;
	final Activity activity;
	
	EndTimeUpdateThread(StatictiscManager manager, Activity activity){
		this.manager = manager;
		this.activity = activity;
	}
	
	@Override
	public void run() {
		SharedPreferences preferences = activity.getSharedPreferences("app_flag", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		while(manager.isAppInForeground(activity)){
			try {
				editor.putString("end_time", AmountFormatter.getDateTime());
				editor.commit();
				Thread.sleep(10000);
			} catch (Exception e) {
				Logger.log(e.toString());
			}
		}
	}

	
}
