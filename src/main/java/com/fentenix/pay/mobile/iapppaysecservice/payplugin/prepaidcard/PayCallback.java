/*
 * Finishes a prepaid-card payment. After BasePayCallback handles the result, the SdkDialog passed
 * in is dismissed. A return code of 0 then starts a result query through PayManager, and any other
 * code reports the payment as failed.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.prepaidcard;

import android.app.Activity;

import com.fentenix.pay.api.android.PayManager;
import com.fentenix.pay.mobile.protocol.response.PayResult;
import com.fentenix.pay.mobile.iapppaysecservice.callback.BasePayCallback;
import com.fentenix.pay.mobile.iapppaysecservice.ui.SdkDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LogUtils;

/**
 * 处理易宝点卡支付结果
 */
final class PayCallback extends BasePayCallback {
	
	private final PrepaidCardPlugin plugin;
	private final SdkDialog dialog;
	
	PayCallback(PrepaidCardPlugin plugin,
			Activity activity, String requestUrl, SdkDialog dialog) {
		super(activity, requestUrl);
		this.plugin = plugin;
		this.dialog = dialog;
	}

	@Override
	public final void onResult(PayResult result) {
		// The base handling runs before the dialog closes and before either PayManager call.
		super.onResult(result);
		this.dialog.dismiss();
		if(result.getRetCode() == 0){
			LogUtils.log("GameCardPayHandler","diankaPay()","yeepay GameCard pay finish and start query PayResult");
			PayManager.getInstance().queryPayResult(null);
		}else{
			PayManager.getInstance().payFail();
		}
	}
}
