/*
 * Stores payment events in the "event_flag_3100" preferences, keyed by the current time in
 * milliseconds with "code_info" values, and uploads them in batches on an EventUploader thread.
 * Only one instance is ever made, for the first activity passed to getInstance. refreshSwitch
 * turns recording off when the stored switch is not "true" or when the number of past uploads has
 * reached the stored maximum (default 5). That count is kept in the same preferences, and
 * markEventsSent increments it after each batch.
 */
package com.fentenix.pay.stats;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.fentenix.pay.mobile.iapppaysecservice.utils.DimensionUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PreferenceStore;

import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public final class EventReporter {
	Activity activity;
	private String appId;
	SharedPreferences.Editor editor;
	private static EventReporter instance = null;
	/**
	 * Static switch read by saveEvent, uploadPendingEvents and markEventsSent; only refreshSwitch
	 * sets it back to true.
	 */
	static boolean enabled = true;
	/**
	 * Number of batches uploaded so far, loaded by refreshSwitch and incremented by
	 * markEventsSent.
	 */
	static int sendTimes = 0;
	private static String maxSendTimesKey = "max_event_send_times";
	static String sendTimesKey = "event_send_times";
	private static String switchKey = "event_info_switch";
	private String channel;
	SharedPreferences prefs;
	/**
	 * For example, a maximum of 5 and a stored count of 5 disable recording; a non-numeric stored
	 * value makes parseInt throw.
	 */
	public static void refreshSwitch(Activity activity){
		enabled = true;
		PreferenceStore preferenceStore = new PreferenceStore(activity);
		if("true".equalsIgnoreCase(preferenceStore.getString(switchKey, "true"))){
			
			int max = Integer.parseInt(preferenceStore.getString(maxSendTimesKey, "5"));
			sendTimes = Integer.parseInt(activity.getSharedPreferences("event_flag_3100", Context.MODE_PRIVATE).getString(sendTimesKey, "0"));
			if(max <= sendTimes){
				enabled = false;
			}
		}else{
			enabled = false;
		}
	}
	public final String getAppId()
	{
	    return this.appId;
	}

	public final String getChannel()
	{
	    return this.channel;
	}
	 private EventReporter(){
		 
	 }
	 /**
	  * Posts a gzip-compressed JSON body; any failure, including a non-200 status, is only logged,
	  * so callers cannot tell whether the upload succeeded.
	  */
	 public static void uploadEventInfo(JSONObject json){
		 try{
			 HttpPost httpPost = new HttpPost("https://collector.example:6888/useractive");
			 String str = json.toString();
			 Logger.log("EVENTINFO: " + str );
			 byte[] data = DimensionUtils.gzip(str);
			 ByteArrayEntity entity = new ByteArrayEntity(data);
			 entity.setContentEncoding("UTF-8");
			 httpPost.setEntity(entity);
			 httpPost.addHeader("Content-Encoding", "gzip");
			 httpPost.addHeader("Content-Type", "application/x-gzip");
			 DefaultHttpClient httpClient = new DefaultHttpClient();
		     HttpResponse httpResponse = httpClient.execute(httpPost);
		     int code =  httpResponse.getStatusLine().getStatusCode();
		     httpClient.getConnectionManager().shutdown();
		     if(code == 200){
		    	 Logger.log("EVENTINFO: " + " success");
		     }else{
		    	 Logger.log("EVENTINFO: fail status: " + code);
		     }
		}
		catch (Exception e){
		    Logger.log(e.toString());
		}
	 }
	 
	 /**
	  * Later calls return the first instance and ignore their activity argument.
	  */
	 public static synchronized EventReporter getInstance(Activity activity){
		 if (instance == null) {
			 instance = new EventReporter(activity);
		}
		 return instance;
	 }
	 
	 // Clears the stored events and records one more upload.
	 static void markEventsSent(EventReporter reporter){
		 if(enabled){
			 // clear() also removes the stored send count, so it is written back from the static
			 // sendTimes afterwards.
			 reporter.editor.clear();
			 reporter.editor.commit();
			 sendTimes++;
			 reporter.editor.putString(sendTimesKey, "" + sendTimes);
			 reporter.editor.commit();
		 }
	 }
	 
	 public final void saveEvent(int code){
		 saveEvent(code, "");
	 }
	 
	 public final void saveEvent(int code, String info){
		 if(enabled){
			 // Two events saved in the same millisecond share a key, and the later one replaces
			 // the earlier.
			 String key = "" + new Date().getTime();
			 // For example, code 12 with info "x" is stored as "12_x"; EventUploader reads the
			 // info back only when the value splits into exactly two parts.
			 String value = code + "_" + info;
			 this.editor.putString(key, value);
			 this.editor.commit();
		 }
	 }
	 
	 public final void setAppId(String appId){
		 this.appId = appId;
	 }
	 
	 public final void setChannel(String channel){
		 this.channel = channel;
	 }
	 
	 public final void uploadPendingEvents(){
		 if(enabled){
			Thread uploader = new EventUploader(this);
		 	uploader.start();
		 }
	 }
	 
	 /**
	  * The editor is created once and shared by saveEvent and markEventsSent.
	  */
	 private EventReporter(Activity activity){
		 this.activity = activity;
		 this.prefs = this.activity.getSharedPreferences("event_flag_3100", Context.MODE_PRIVATE);
		 this.editor = this.prefs.edit();
	 }
}
