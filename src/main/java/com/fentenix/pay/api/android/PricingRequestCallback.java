package com.fentenix.pay.api.android;

import android.app.Activity;

import com.fentenix.pay.mobile.iapppaysecservice.PayInitializer;
import com.fentenix.pay.mobile.protocol.response.PayResult;

/**
 * 计费开始请求回调
 *
 */
final class PricingRequestCallback extends PayInitializer.Callback implements PayInitializer.Cancelable{

	final PayManager manager;
	PricingRequestCallback(PayManager manager, Activity act, String calltype) {
		super(act, calltype);
		this.manager = manager;
	}

	@Override
	public void onResult(PayResult result) {
		super.onResult(result);
		if (result.getRetCode() == 0) {
			manager.remotePricing(true);
		}else{
			//计费开始请求失败，则跳回商户
			manager.finished(1002);
		}
	}

	@Override
	public void cancel() {
		manager.finished(1002);
	}
	
}
