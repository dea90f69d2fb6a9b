/*
 * Handles the reply to a Hanxin pay request. After the base callback runs, a zero return code
 * makes it hand the reply's XML to the UPOMP SplashActivity, launched from the owning handler's
 * activity.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.hanxin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fentenix.pay.mobile.iapppaysecservice.callback.BasePayCallback;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LogUtils;
import com.fentenix.pay.mobile.protocol.response.HanxinPayResult;
import com.fentenix.pay.mobile.protocol.response.PayResult;
import com.unionpay.upomp.bypay.activity.SplashActivity;
import com.unionpay.upomp.bypay.util.UPOMP;
import com.unionpay.upomp.bypay.util.Utils;

final class HanxinResultCallback extends BasePayCallback {
	final HanxinPayHandler owner;

	HanxinResultCallback(HanxinPayHandler owner, Activity activity,
			String waitMessage) {
		super(activity, waitMessage);
		this.owner = owner;

	}

	@Override
	public final void onResult(PayResult payResult) {
		super.onResult(payResult);
		// 仅在返回码为 0 时调用汉信插件
		if (payResult.getRetCode() == 0) {
			com.lenovo.lps.reaper.sdk.a_2.a().a("PayProcess", "HanXin_Unionpay", "StartPay",
					2);
			LogUtils.log("hanxinHandler", "handler()",
					"call  hanxin plugin");
			// The cast assumes that a zero-code reply to this request is a HanxinPayResult; any
			// other subtype would throw ClassCastException.
			HanxinPayResult hanxin = (HanxinPayResult) payResult;
			// The package name is set and UPOMP is initialised before the activity is started.
			Utils.setPackageName(owner.activity.getPackageName());
			UPOMP.init();
			String XMLStr = hanxin.getXml();
			Bundle bundle = new Bundle();
			bundle.putString("xml", XMLStr);
			Intent intent = new Intent(owner.activity, SplashActivity.class);
			intent.putExtras(bundle);
			// Request code 599 marks a launch with no suffix and 699 a launch with one, so the two
			// cases arrive with different request codes.
			if (owner.suffix == null)
				owner.activity.startActivityForResult(intent, 599);
			else
				owner.activity.startActivityForResult(intent, 699);

		}

	}

}
