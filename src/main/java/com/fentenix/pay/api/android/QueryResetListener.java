package com.fentenix.pay.api.android;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DismissClickListener;

final class QueryResetListener extends DismissClickListener {

	final QueryPayResultCallback owner;
	
	QueryResetListener(QueryPayResultCallback owner){
		this.owner = owner;
	}
	
	@Override
	public void onButtonClick() {
		owner.manager.remainingQueryTimes = owner.manager.maxQueryTimes;
		owner.manager.queryHandler.sendEmptyMessage(2);
	}

}
