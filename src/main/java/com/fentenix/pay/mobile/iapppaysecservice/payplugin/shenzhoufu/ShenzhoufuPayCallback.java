/*
 * Handles the reply to a Shenzhoufu card payment after the base callback runs. A zero return code
 * starts a pay result query on the PayManager singleton, and any other code reports the payment as
 * failed.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.shenzhoufu;

import android.app.Activity;

import com.fentenix.pay.api.android.PayManager;
import com.fentenix.pay.mobile.iapppaysecservice.callback.BasePayCallback;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LogUtils;
import com.fentenix.pay.mobile.protocol.response.PayResult;

final class ShenzhoufuPayCallback extends BasePayCallback {
	private final ShenzhoufuPayPlugin owner;

	ShenzhoufuPayCallback(ShenzhoufuPayPlugin plugin,
			Activity act, String msg) {
		super(act, msg);
		owner = plugin;
	}

	@Override
	public final void onResult(PayResult payResult) {
		super.onResult(payResult);
		if (payResult.getRetCode() == 0) {
			LogUtils.log("ShenZhouFuHandler", "shenzhoufuPay()",
					"shenzhoufu pay finish and start query PayResult");
			PayManager.getInstance().queryPayResult(null);
		} else {
			PayManager.getInstance().payFail();
		}
	}
}
