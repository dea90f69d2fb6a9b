package com.fentenix.pay.api.android;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DismissClickListener;

final class QueryRetryListener extends DismissClickListener {

	final PayManager manager;
	
	QueryRetryListener(PayManager manager){
		this.manager = manager;
	}
	
	@Override
	public void onButtonClick() {
		
		PayManager.showPayView(manager);
	}

}
