/*
 * Click listener that dismisses the SdkDialog it was constructed with, whichever view is clicked.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.prepaidcard;

import android.view.View;
import android.view.View.OnClickListener;

import com.fentenix.pay.mobile.iapppaysecservice.ui.SdkDialog;

final class CancelClickListener implements OnClickListener {
	
	private final PrepaidCardPlugin plugin;
	private final SdkDialog dialog;

	CancelClickListener(PrepaidCardPlugin plugin, SdkDialog dialog) {
		this.plugin = plugin;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
	 	this.dialog.dismiss();
	}
}
