package com.fentenix.pay.api.android;

import android.app.Activity;

import com.fentenix.pay.mobile.iapppaysecservice.callback.BasePayCallback;
import com.fentenix.pay.mobile.protocol.response.PayResult;

/**
 * 交易请求回调
 *
 */
final class PayResultCallback extends BasePayCallback{

	final PayManager manager;
	
	PayResultCallback(PayManager manager, Activity act,
			String calltype) {
		super(act, calltype);
		this.manager = manager;
	}

	@Override
	public void onResult(PayResult result) {
		super.onResult(result);
		if (null != result) {
			if (result.getRetCode() == 0) {
				manager.paySucc();
			} else {
				PayManager.showPayView(manager);
			}
		}else{
			PayManager.showPayView(manager);
		}
	}
	
}
