package com.fentenix.pay.api.android;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DismissClickListener;

final class QueryPayFailListener extends DismissClickListener {

	final QueryPayResultCallback owner;
	
	QueryPayFailListener(QueryPayResultCallback owner){
		this.owner = owner;
	}
	
	@Override
	public void onButtonClick() {
		owner.manager.payFail();
	}

}
