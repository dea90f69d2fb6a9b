/*
 * Sure-button handler for the network-error dialog. It reaches into the SubmitClickListener it
 * wraps and dismisses that listener's package-visible SdkDialog.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.prepaidcard;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DismissClickListener;

final class NetworkErrorDismissListener extends DismissClickListener {
	
	private final SubmitClickListener submitListener;

	NetworkErrorDismissListener(SubmitClickListener submitListener) {
		super();
		this.submitListener = submitListener;
	}

	@Override
	public final void onButtonClick() {
  		this.submitListener.dialog.dismiss();
	}
}
