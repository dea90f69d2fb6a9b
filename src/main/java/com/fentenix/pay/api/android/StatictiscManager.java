/*
 * Collects device and app usage statistics and posts them as JSON over HTTP. Hardware and software
 * reports start on worker threads only when their marker files show a report is due. The app
 * report first resends the previous session's usage time if a stored end time differs from its
 * begin time. It then writes a new session record to the "app_flag" file, starts a monitor thread
 * and uploads that record with network details. The posting helpers return the HTTP status code,
 * or -1 if anything throws.
 */
package com.fentenix.pay.api.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.fentenix.pay.api.android.statistics.AppInfo;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DimensionUtils;
import com.fentenix.pay.stats.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

import common.codec.text.StringCodec;

public class StatictiscManager {
	/**
	 * Seconds from a "yyyy-MM-dd HH:mm:ss" time until now, e.g. 3600 for a time one hour ago; -1
	 * if parsing fails.
	 */
	private static long elapsedSeconds(String time){
		long result = -1L;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date date1 = new Date();
			Date date2 = simpleDateFormat.parse(time);
			long diff = date1.getTime() - date2.getTime();
			result = diff / 1000;
			
		} catch (Exception e) {
			Logger.log(e.toString());
		}
		return result;
	}
	/**
	 * Seconds from beginTime to endTime in the same format, e.g. 10:00:00 to 10:05:30 gives 330;
	 * -1 if either fails to parse, negative if the end precedes the begin.
	 */
	private static long elapsedSecondsBetween(String beginTime,
			String endTime) {
		long result = -1L;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date date1 = simpleDateFormat.parse(endTime);
			Date date2 = simpleDateFormat.parse(beginTime);
			long diff = date1.getTime() - date2.getTime();
			result = diff / 1000;
		} catch (Exception e) {
			Logger.log(e.toString());
		}
		return result;
	}
	static void startAppMonitor(StatictiscManager manager, Activity activity) {
		new EndTimeUpdateThread(manager, activity).start();
	}
	/**
	 * Sends the JSON as a plain UTF-8 body and blocks until the response arrives; any exception,
	 * including a network failure, is logged and yields -1.
	 */
	static int postLogInfo(JSONObject json, String tag) {
		int result = -1;
		try {
			HttpParams httpParameters = new BasicHttpParams();
			httpParameters.setParameter("charset", "UTF-8");
			
			HttpPost httpPost = new HttpPost("https://collector.example:6888/useractive");
			httpPost.addHeader("Content-Type", "application/json");
			httpPost.addHeader("charset", "UTF-8");
			String str = json.toString();
			Logger.log(tag + " " + str);
			StringEntity stringEntity = new StringEntity(str, "UTF-8");
			stringEntity.setContentEncoding("UTF-8");
			httpPost.setEntity(stringEntity);
			DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
			HttpResponse httpResponse = httpClient.execute(httpPost);
			result = httpResponse.getStatusLine().getStatusCode();
			// The client is built per call, and its connections are shut down once the status has
			// been read.
			httpClient.getConnectionManager().shutdown();
			if (result == 200)
				Logger.log(tag + " success");
			else
				Logger.log(tag + " fail status: " + result);
		} catch (Exception e) {
			Logger.log(e.toString());
		}
		return result;
	}
	// True when a running task has this app at both its top and its base activity.
	static boolean isAppInForeground(Activity activity) {
		// Only the first 100 running tasks are examined.
		for (ActivityManager.RunningTaskInfo info : ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
				.getRunningTasks(100)) {
			if (info.topActivity.getPackageName().equals(activity.getPackageName())
					&& info.baseActivity.getPackageName().equals(activity.getPackageName())) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Returns a digest of the installed APK file at sourceDir, or "" when the package lookup or
	 * the digest fails.
	 */
	public static String getAcid(Activity activity){
		String acid = "";
		PackageManager packageManager = activity.getPackageManager();
		String packageName;
		PackageInfo packageArchiveInfo;
		packageName = activity.getPackageName();
		try {
			packageArchiveInfo = packageManager.getPackageInfo(packageName,
					0);
		} catch (Exception e) {
			return acid;
		}
		if (!TextUtils.isEmpty(packageName)) {
			try {
				Logger.log("sourceDir: "
						+ packageArchiveInfo.applicationInfo.sourceDir);
				acid = DesProxy.digest(new File(
						packageArchiveInfo.applicationInfo.sourceDir));
			} catch (Exception e) {
				Logger.log(e.toString());
			}
		}
		return acid;
	}
	/**
	 * The report thread starts unless the "terminal_hard_flag" file decodes to that same text; a
	 * missing, empty or different file always triggers it.
	 */
	final void reportHardwareInfo(Activity activity) {
		String content = DimensionUtils.readFile(activity, "terminal_hard_flag");
		String decoded = "";
		if (content != null)
			decoded = StringCodec.decode(content);
		if ((TextUtils.isEmpty(content))
				|| ((!TextUtils.isEmpty(content)) && (!"terminal_hard_flag"
						.equals(decoded))))
			new TerminalHardInfoThread(this, activity).start();
	}
	final void reportAppInfo(String waresid, Activity activity) {
		String appFlag = DimensionUtils.readFile(activity, "app_flag");
		AppInfo appInfo;
		// The previous session is resent only when its end time differs from its begin time;
		// end_time defaults to begtime, so a session with no stored end time is not sent.
		if (!TextUtils.isEmpty(appFlag)) {
			appInfo = new AppInfo();
			appInfo.parseJson(appFlag);
			String begtime = appInfo.begtime;
			if (!TextUtils.isEmpty(begtime)) {
				String endTime = activity.getSharedPreferences("app_flag", Context.MODE_PRIVATE)
						.getString("end_time", begtime);
				if (!begtime.equals(endTime)) {
						Logger.log("end time: " + endTime);
						// Usage seconds between the stored times, e.g. 330 for a session from
						// 10:00:00 to 10:05:30; begtime is then nulled on the record that is sent.
						appInfo.usetime = (int) elapsedSecondsBetween(
								begtime, endTime);
						appInfo.begtime = null;
						new AppInfoSendThread(this, appInfo).start();
					}
				}
		}
		// A fresh record for this launch; appuseseq is a digest of the wares id, terminal id and
		// begin time joined together.
		appInfo = new AppInfo();
		appInfo.msgtype = 2;
		appInfo.terminalid = DimensionUtils.getTerminalId(activity);
		appInfo.waresid = waresid;
		appInfo.begtime = AmountFormatter.getDateTime();
		appInfo.appversion = DimensionUtils.getAppVersionName(activity);
		appInfo.appuseseq = DesProxy.digest(appInfo.waresid
				+ appInfo.terminalid + appInfo.begtime);
		appInfo.channelid = getAcid(activity);
		try {
			JSONObject json = appInfo.getJSONObject();
			String jsonText = json.toString();
			// The record is persisted before the network fields are added, so the file holds
			// begtime and ids but not imsi, cell, wifi or net type.
			DimensionUtils.writeFile(activity, jsonText.getBytes("UTF-8"),
					"app_flag");
		} catch (Exception e) {
			Logger.log(e.toString());
		}
		startAppMonitor(this, activity);
		appInfo.imsi = DimensionUtils.getImsi(activity);
		appInfo.basestationid = DimensionUtils.getPhoneCellId(activity);
		appInfo.wifiid = DimensionUtils.getWifiCellId(activity);
		appInfo.nettype = DimensionUtils.getNetType(activity);
		new AppInfoUploadThread(this, appInfo, activity).start();
	}
	/**
	 * Runs the report when no "terminal_soft_flag" file is found, or when its decoded time is more
	 * than 604800 seconds (seven days) old; a time that fails to parse gives -1 and so skips the
	 * report.
	 */
	final void reportSoftwareInfo(Activity activity) {
		String str = DimensionUtils.readFile(activity, "terminal_soft_flag");
		if (!TextUtils.isEmpty(str)) {
			if (TextUtils.isEmpty(str))
				return;
			str = StringCodec.decode(str);
			long useTime = elapsedSeconds(str);
			Logger.log("TERMINAL4SOFT useTime(default a week second 604800): "
					+ useTime);
			if (useTime <= 604800L)
				return;
		}
		new TerminalSoftInfoThread(this,activity).start();
	}
	/**
	 * Like postLogInfo, but the JSON is gzip-compressed and sent with gzip headers; returns the
	 * status code, or -1 on any exception.
	 */
	public int postGzipLogInfo(JSONObject json,String tag){
		int result = -1;
		try {
			HttpPost httpPost = new HttpPost("https://collector.example:6888/useractive");
			String str = json.toString();
			Logger.log(tag + ": " + str);
			byte[] data = DimensionUtils.gzip(str);
			ByteArrayEntity entity = new ByteArrayEntity(data);
			entity.setContentEncoding("UTF-8");
			httpPost.setEntity(entity);
			httpPost.addHeader("Content-Encoding", "gzip");
			httpPost.addHeader("Content-Type", "application/x-gzip");
			DefaultHttpClient httpClient = new DefaultHttpClient();
		    HttpResponse httpResponse = httpClient.execute(httpPost);
		    result = httpResponse.getStatusLine().getStatusCode();
		    httpClient.getConnectionManager().shutdown();
		    if(result == 200){
		    	Logger.log(tag + ":  success");
		    }else{
		    	Logger.log(tag + ": fail status: " + result);
		    }
		} catch (Exception e) {
			Logger.log(e.toString());
		}
		return result;
	}
}
