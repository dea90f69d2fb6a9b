package com.fentenix.pay.api.android;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DismissClickListener;

/**
 * 取消支付回调
 *
 */
final class CancelPayListener extends DismissClickListener {

	final PayManager manager;
	
	CancelPayListener(PayManager manager){
		this.manager = manager;
	}
	@Override
	public void onButtonClick() {
		manager.finished(1002);
	}

}
