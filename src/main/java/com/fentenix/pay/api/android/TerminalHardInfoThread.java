package com.fentenix.pay.api.android;

import android.app.Activity;

import com.fentenix.pay.api.android.statistics.TerminalHardInfo;
import com.fentenix.pay.api.android.statistics.ToolUtils;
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
		terminalHardInfo.terminalid = ToolUtils.getTerminalId(activity);
		terminalHardInfo.androidid = ToolUtils.getAndroidId(activity);
		terminalHardInfo.imei = ToolUtils.getImei(activity);
		terminalHardInfo.macid = ToolUtils.getMacAddress(activity);
		terminalHardInfo.model = ToolUtils.getPhoneModel();
		terminalHardInfo.resolution = ToolUtils.getResolution(activity);
		terminalHardInfo.osversion = ToolUtils.getOsVersion();
		terminalHardInfo.cpuinfo = ToolUtils.getNumCores() + "_" + ToolUtils.getCPUSize();
		terminalHardInfo.ramsize = ToolUtils.getRAM(activity);
		terminalHardInfo.romsize = ToolUtils.getROM(activity);
		try {
			int result = manager.postLogInfo(terminalHardInfo.getJSONObject(), "TERMINAL4HARD:");
			if (result == 200)
			{
				byte[] flag = StringCodec.encode("terminal_hard_flag");
				ToolUtils.writeFile(activity, flag, "terminal_hard_flag");
			}
		} catch (JSONException e) {
			Logger.log(e.toString());
		}
	}
	
}
