package com.fentenix.pay.api.android;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DismissClickListener;

/**
 * 无操作，不进行支付
 *
 */
final class NoOpPayListener extends DismissClickListener{

	final PayProxy proxy;
	
	
	NoOpPayListener(PayProxy proxy){
		this.proxy = proxy;
	}
	
	@Override
	public void onButtonClick() {
	}

}
