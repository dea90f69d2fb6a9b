/*
 * Worker thread that turns every stored event except the send-count entry into an EventRecord. The
 * records go into a type-4 batch with the terminal, channel and app ids, which is uploaded before
 * the store is cleared through markEventsSent. Nothing is sent when no events are stored.
 */
package com.fentenix.pay.stats;

import com.fentenix.pay.mobile.iapppaysecservice.utils.DimensionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;

final class EventUploader extends Thread{
	final EventReporter reporter;
	@Override
	public void run(){
		EventBatch batch = new EventBatch();
		batch.type = 4;
		batch.terminalId = DimensionUtils.getTerminalId(this.reporter.activity);
		batch.channelId = this.reporter.getChannel();
		batch.appId = this.reporter.getAppId();
		ArrayList list = new ArrayList();
		Map<String, ?> map = this.reporter.prefs.getAll();
		for(Iterator iterator = map.keySet().iterator();iterator.hasNext();){
			String key = (String)iterator.next();
			// Skips the send-count entry kept in the same preferences.
			if(!key.startsWith(this.reporter.sendTimesKey)){
				EventRecord record = new EventRecord();
				record.time = key;
				// For example, "12_x" gives code 12 and info "x", while "12_" gives only code 12
				// because split drops trailing empty parts.
				String[] parts = ((String)map.get(key)).split("_");
				record.code = Integer.parseInt(parts[0]);
				if(parts.length == 2)
					record.info = parts[1];
				record.count = 1;
				list.add(record);
			}
		}
		batch.count = list.size();
		batch.records = list;
		if(batch.count > 0 && !batch.records.isEmpty())
		try{
			EventReporter.uploadEventInfo(batch.toJson());
			// Runs once uploadEventInfo returns, whether or not the post succeeded, because that
			// method swallows its errors.
			EventReporter.markEventsSent(this.reporter);
		}catch(JSONException e){
			Logger.log(e.toString());
		}
	}
	
	EventUploader(EventReporter reporter){
		this.reporter = reporter;
	}
}
