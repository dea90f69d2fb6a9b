/*
 * Ties a progress dialog to one request. Building the callback shows the dialog and the default
 * onResult closes it, so a subclass that overrides onResult needs to call super or
 * dismissProgress.
 */
package com.fentenix.pay.mobile.iapppaysecservice.callback;

import android.app.Activity;
import android.app.ProgressDialog;

import com.fentenix.pay.mobile.protocol.response.PayResult;

/**
 * 请求结果回调基类：创建时显示带提示文字的进度框，收到结果时关闭
 */
public class BasePayCallback implements ResponseCallback {

	private ProgressDialog progressDialog;

	/**
	 * The dialog is shown from the constructor, so this has to be created on the UI thread with a
	 * live Activity.
	 */
	public BasePayCallback(Activity activity, String progressText) {
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(progressText);
		progressDialog.show();
	}

	@Override
	public void onResult(PayResult result) {
		dismissProgress();
	}

	public void dismissProgress() {
		// The isShowing check makes a second call do nothing, as when PayInitializer.cancel is
		// followed by a late result.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
