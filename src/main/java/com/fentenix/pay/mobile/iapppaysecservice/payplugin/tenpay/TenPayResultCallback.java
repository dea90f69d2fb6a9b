/*
 * Handles the reply to TenPayHandler's request. On return code 0 it reads a token, makes sure the
 * Tenpay service is installed and calls its pay method with the token, the configured bargainor id
 * and the caller package. The outcome is routed to the owner's handler as message 100.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.tenpay;

import android.app.Activity;
import android.text.TextUtils;

import com.fentenix.pay.mobile.protocol.response.PayResult;
import com.fentenix.pay.mobile.protocol.response.PayTokenResult;
import com.fentenix.pay.mobile.iapppaysecservice.callback.BasePayCallback;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayConfigHelper;
import com.fentenix.pay.mobile.iapppaysecservice.res2j.ResourceLookup;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LogUtils;
import com.fentenix.pay.stats.EventReporter;
import com.tenpay.android.service.TenpayServiceHelper;

import java.util.HashMap;
import java.util.Map;

final class  TenPayResultCallback extends BasePayCallback {

	final TenPayHandler owner;

	TenPayResultCallback(TenPayHandler owner, Activity activity, String msg) {
		super(activity, msg);
		this.owner = owner;
	}

	@Override
	public final void onResult(PayResult result) {
		super.onResult(result);
		if (result.getRetCode() == 0) {
			com.lenovo.lps.reaper.sdk.a_2.a().a("PayProcess", "TenPay", "StartPay", 2);
			// A zero code is taken to mean a PayTokenResult.
			String tokenId = ((PayTokenResult) result).getTokenId();
			LogUtils.log("TenPayHandler", "callTenPayPlugin()",
					"call TenPay Plugin");
			TenpayServiceHelper tsh = new TenpayServiceHelper(owner.activity);

			// check whether the Tenpay plugin is installed, if not installed, ask to install it
			if (!tsh.isTenpayServiceInstalled()) {
				// 统计需安装
				EventReporter.getInstance(owner.activity).saveEvent(601, "9");
				tsh.installTenpayService();
			}

			// Checked again after the install prompt; if the service is still absent, this call
			// ends without paying or showing anything.
			if (tsh.isTenpayServiceInstalled()) {
				Map<String, String> payParams = new HashMap<String, String>();
				payParams.put("token_id", tokenId);
				PayConfigHelper payConfigHelper = PayConfigHelper.getInstance(owner.activity);
				String bargainorId = payConfigHelper.getTenPayBargainorId();
				
				// An empty or null id from PayConfigHelper stops the payment with the
				// "pay_tenpay_err_data" dialog.
				if (!TextUtils.isEmpty(bargainorId)) {
					payParams.put("bargainor_id", bargainorId);
					payParams.put("caller", owner.activity.getPackageName());
					// Code 100 is the message number that TenPayMessageHandler handles; any other
					// number would be ignored there.
					tsh.pay(payParams, owner.handler, 100);
				} else {//支付信息错误
					owner.showDialog(ResourceLookup.getInstance(owner.activity).getString("pay_tenpay_err_data"));
				}
			}

		}
	}
}
