package com.fentenix.pay.api.android;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DismissClickListener;

final class QueryCancelListener extends DismissClickListener {

	final QueryPayResultCallback owner;
	
	QueryCancelListener(QueryPayResultCallback owner){
		this.owner = owner;
	}
	
	@Override
	public void onButtonClick() {
		owner.dismissProgress();
		owner.manager.finished(1002);
	}

}
