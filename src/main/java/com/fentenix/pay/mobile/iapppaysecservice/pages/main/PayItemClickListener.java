/*
 * Maps a tapped row position to the PayType at that index in the page's payTypeItems and starts
 * payment for it, so that list must match the order the adapter shows.
 */
package com.fentenix.pay.mobile.iapppaysecservice.pages.main;

import android.view.View;
import android.widget.AdapterView;

import com.fentenix.pay.mobile.iapppaysecservice.pages.PaymentDispatcher;
import com.fentenix.pay.mobile.protocol.schema.PayType;

final class PayItemClickListener implements AdapterView.OnItemClickListener {

	final MainPayPage owner;

	PayItemClickListener(MainPayPage page) {
		owner = page;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view,
			int index, long id) {
		PayType info = (PayType) owner.payTypeItems.get(index);
		PaymentDispatcher.startPay(owner, info);
	}
}
