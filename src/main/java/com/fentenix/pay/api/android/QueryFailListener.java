package com.fentenix.pay.api.android;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DismissClickListener;

final class QueryFailListener extends DismissClickListener {

	final QueryPayResultCallback owner;
	
	QueryFailListener(QueryPayResultCallback owner){
		this.owner = owner;
	}
	
	@Override
	public void onButtonClick() {
		owner.manager.payFail();
	}

}
