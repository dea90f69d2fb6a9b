package com.fentenix.pay.stats;

import org.json.JSONException;

/**
 * Posts one transaction report off the UI thread.
 */
final class TransactionUploader extends Thread {
	final TransactionInfo info;

	TransactionUploader(TransactionInfo info) {
		this.info = info;
	}

	@Override
	public void run() {
		try {
			TransactionReporter.uploadTransInfo(info.toJson());
		} catch (JSONException e) {
			Logger.log(e.toString());
		}
	}
}
