/*
 * Starts a Tenpay payment: startPay dispatches the given PayRequest, and TenPayResultCallback
 * launches the Tenpay service with this object's handler and code 100. TenPayMessageHandler then
 * turns the reply into onPaySuccess, a cancel event or an error dialog.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.tenpay;

import android.app.Activity;
import android.os.Handler;

import com.fentenix.pay.api.android.PayManager;
import com.fentenix.pay.mobile.protocol.request.PayRequest;
import com.fentenix.pay.mobile.iapppaysecservice.res2j.ResourceLookup;
import com.fentenix.pay.mobile.iapppaysecservice.service.PayRequestDispatcher;
import com.fentenix.pay.mobile.iapppaysecservice.ui.SingleButtonDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LogUtils;

public class TenPayHandler {
	Activity activity;
	/**
	 * This object must be constructed on a thread with a Looper, because the no-argument Handler
	 * constructor throws otherwise; replies run on that thread.
	 */
	protected Handler handler = new TenPayMessageHandler(this);
	private PayRequest request;

	public TenPayHandler(Activity activity, PayRequest request) {
		this.activity = activity;
		this.request = request;
	}

	final void showDialog(String msg) {
		new SingleButtonDialog(activity)
		.setMessage(msg).disableCancel().show();
	}

	/**
	 * Empty hook; subclasses override it to act on status code "0".
	 */
	public void onPaySuccess() {
	};

	public final void startPay() {
		LogUtils.log("TenPayHandler", "handler()",
				"Entry TenPay pay");
		PayRequestDispatcher.getInstance().sendRequest(
				activity,
				PayManager.getInstance(),
				request,
				new TenPayResultCallback(this, activity, ResourceLookup.getInstance(activity).getString("pay_tenpay_init"))
			);
	}
}
