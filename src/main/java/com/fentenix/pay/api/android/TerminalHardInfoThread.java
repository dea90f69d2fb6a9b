package com.fentenix.pay.api.android;

import android.app.Activity;
import android.os.Build;

import com.fentenix.pay.api.android.statistics.TerminalHardInfo;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DimensionUtils;
import com.fentenix.pay.stats.Logger;

import org.json.JSONException;

import common.codec.text.StringCodec;

final class TerminalHardInfoThread extends Thread{

	final StatictiscManager manager;
	final Activity activity;
	
	
	TerminalHardInfoThread(StatictiscManager manager, Activity activity){
		this.manager = manager;
		this.activity = activity;
	}
	
	@Override
	public void run() {
		
		TerminalHardInfo terminalHardInfo = new TerminalHardInfo();
		terminalHardInfo.msgtype = 0;
		terminalHardInfo.terminalid = DimensionUtils.getTerminalId(activity);
		terminalHardInfo.androidid = DimensionUtils.getAndroidId(activity);
		terminalHardInfo.imei = DimensionUtils.getImei(activity);
		terminalHardInfo.macid = DimensionUtils.getMacAddress(activity);
		terminalHardInfo.model = Build.MODEL;
		terminalHardInfo.resolution = DimensionUtils.getResolution(activity);
		terminalHardInfo.osversion = Build.VERSION.RELEASE;
		terminalHardInfo.cpuinfo = Runtime.getRuntime().availableProcessors() + "_" + DimensionUtils.getCPUSize();
		terminalHardInfo.ramsize = DimensionUtils.getRAM(activity);
		terminalHardInfo.romsize = DimensionUtils.getROM(activity);
		try {
			int result = manager.postLogInfo(terminalHardInfo.getJSONObject(), "TERMINAL4HARD:");
			if (result == 200)
			{
				byte[] flag = StringCodec.encode("terminal_hard_flag");
				DimensionUtils.writeFile(activity, flag, "terminal_hard_flag");
			}
		} catch (JSONException e) {
			Logger.log(e.toString());
		}
	}
	
}
