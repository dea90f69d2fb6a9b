/*
 * On click, builds a PayRequest from fee and pricing info cached on the PayManager singleton,
 * fills default and extra fields, and sends it through payConfirm; both cached responses must
 * already be loaded.
 */
package com.fentenix.pay.mobile.iapppaysecservice.pages.main;

import android.text.TextUtils;
import android.view.View;

import com.fentenix.pay.api.android.PayManager;
import com.fentenix.pay.mobile.protocol.request.PayRequest;

final class PayConfirmListener implements View.OnClickListener {

	final MainPayPage owner;

	PayConfirmListener(MainPayPage page) {
		owner = page;
	}

	@Override
	public final void onClick(View view) {
		PayRequest confirm = new PayRequest();
		confirm.setFeeInfo(PayManager.getInstance().mFeeinfoSchema.getFeeInfo());
		confirm.setPricingInfo(PayManager.getInstance().mPricingMessageResponse.getPricingInfo());
		confirm.fillDefaults();
		confirm.fillExtras();
		// The acid is set only when non-empty, otherwise the request keeps what fillDefaults and
		// fillExtras left.
		if (!TextUtils.isEmpty(PayManager.getInstance().acid)) {
			confirm.setAcid(PayManager.getInstance().acid);
		}
		PayManager.getInstance().payConfirm(confirm);
	}
}
