package com.fentenix.pay.api.android;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DismissClickListener;

final class QueryRestartListener extends DismissClickListener {

	final QueryPayResultCallback owner;
	
	QueryRestartListener(QueryPayResultCallback owner){
		this.owner = owner;
	}
	
	@Override
	public void onButtonClick() {
		owner.manager.remainingQueryTimes = owner.manager.maxQueryTimes;
		// 重新发送消息
		owner.manager.queryHandler.sendEmptyMessage(2);
	}

}
