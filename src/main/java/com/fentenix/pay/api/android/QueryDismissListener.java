package com.fentenix.pay.api.android;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DismissClickListener;

final class QueryDismissListener extends DismissClickListener {

	final QueryPayResultCallback owner;
	
	QueryDismissListener(QueryPayResultCallback owner){
		this.owner = owner;
	}

	@Override
	public void onButtonClick() {
		owner.dismissProgress();
		owner.manager.progressDialog.dismiss();
	}

}
