/*
 * Handles the cancel button of the SMS confirmation dialog built in HuaJianResultCallback: it
 * records an event, closes that dialog and the progress dialog, resets the stored send status to 0
 * and unregisters the send receiver.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.SdkDialog;
import com.fentenix.pay.stats.EventReporter;

final class HuaJianCancelClickListener implements View.OnClickListener {
	
	final HuaJianPayHandler owner;
	final SdkDialog dialog;
	
	HuaJianCancelClickListener(HuaJianPayHandler owner,SdkDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		EventReporter.getInstance(owner.activity).saveEvent(302);
		dialog.dismiss();
		if (owner.progressDialog != null)
			owner.progressDialog.dismiss();
		owner.resetSendStatus();
		owner.unregisterSmsReceiver();
	}
	
}
