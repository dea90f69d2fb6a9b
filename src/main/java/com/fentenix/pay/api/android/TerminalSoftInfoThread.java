package com.fentenix.pay.api.android;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.fentenix.pay.api.android.statistics.SoftSchema;
import com.fentenix.pay.api.android.statistics.TerminalSoftInfo;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DimensionUtils;
import com.fentenix.pay.stats.Logger;

import java.util.ArrayList;

import org.json.JSONException;

import common.codec.text.StringCodec;

final class TerminalSoftInfoThread extends Thread {

	final StatictiscManager manager;
	final Activity activity;
	
	TerminalSoftInfoThread(StatictiscManager manager, Activity activity){
		this.manager = manager;
		this.activity = activity;
	}
	
	@Override
	public void run() {
		TerminalSoftInfo terminalSoftInfo = new TerminalSoftInfo();
		terminalSoftInfo.msgtype = 1;
		terminalSoftInfo.terminalid = DimensionUtils.getTerminalId(activity);
		
		boolean newsysapp = true;
		terminalSoftInfo.datatype = 1;
		String oldflag = DimensionUtils.readFile(activity, "terminal_sys_soft_flag");
		if(!TextUtils.isEmpty(oldflag) && (TextUtils.isEmpty(oldflag) || "terminal_sys_soft_flag".equals(StringCodec.decode(oldflag)))){
			newsysapp = false;
		}else{
			terminalSoftInfo.datatype = 0;
		}
		ArrayList<SoftSchema> softlist = new ArrayList<SoftSchema>();
		int softnum = 0;
		PackageManager pkgmanager = activity.getPackageManager();
		for (PackageInfo pkginfo : pkgmanager.getInstalledPackages(0)) {
			ApplicationInfo appinfo = pkginfo.applicationInfo;
			if ((appinfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0 && (appinfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0) {
				if(appinfo.labelRes!=0 && !appinfo.packageName.startsWith("com.android")){
					SoftSchema softInfo = new SoftSchema();
					softInfo.appname = appinfo.loadLabel(pkgmanager)+"";
					softInfo.pkgname = appinfo.packageName;
					softInfo.version = pkginfo.versionName;
					softInfo.apptype = 0;
					softlist.add(softInfo);
					softnum += 1;
				}
			}else{
				SoftSchema softInfo = new SoftSchema();
				softInfo.appname = appinfo.loadLabel(pkgmanager)+"";
				softInfo.pkgname = appinfo.packageName;
				softInfo.version = pkginfo.versionName;
				softInfo.apptype = 1;
				softlist.add(softInfo);
				softnum += 1;
			}
		}
		terminalSoftInfo.softlist = softlist;
		terminalSoftInfo.softnum = softnum;
		try {
			int result = manager.postGzipLogInfo(terminalSoftInfo.getJSONObject(), "TERMINAL4SOFT:");
			if (result == 200)
			{
				if (newsysapp)
				{
					DimensionUtils.writeFile(activity, StringCodec.encode("terminal_sys_soft_flag"), "terminal_sys_soft_flag");
				}
				DimensionUtils.writeFile(activity, StringCodec.encode(AmountFormatter.getDateTime()), "terminal_soft_flag");
			}
		} catch (JSONException e) {
			Logger.log(e.toString());
		}
	}
	
}
