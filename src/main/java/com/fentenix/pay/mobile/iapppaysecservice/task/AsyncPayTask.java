/*
 * Opens a URL in a viewing activity once the empty background step finishes, then hands one
 * PayResult to the callback if one is set. That result keeps PayResult's default retCode of -1
 * whether or not the activity started.
 */
package com.fentenix.pay.mobile.iapppaysecservice.task;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.fentenix.pay.mobile.iapppaysecservice.callback.ResponseCallback;
import com.fentenix.pay.mobile.protocol.response.PayResult;

/**
 * 版本更新任务：打开更新地址，然后告诉回调本次支付未完成
 */
public class AsyncPayTask extends AsyncTask<Void, Void, Void> {

	private final Activity activity;
	private final String url;
	private ResponseCallback callback;

	public AsyncPayTask(Activity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	public void setCallback(ResponseCallback callback) {
		this.callback = callback;
	}

	@Override
	protected Void doInBackground(Void... args) {
		return null;
	}

	@Override
	protected void onPostExecute(Void arg0) {
		PayResult result = new PayResult();
		try {
			// Runs in onPostExecute, on the UI thread. A bad URL or no matching activity lands in
			// the catch, and only the message records the exception text.
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception e) {
			result.setMessage(e.toString());
		}
		if (callback != null) {
			callback.onResult(result);
		}
	}
}
