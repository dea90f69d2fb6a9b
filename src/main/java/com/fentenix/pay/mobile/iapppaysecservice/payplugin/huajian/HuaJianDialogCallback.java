/*
 * Runs on the OK button of the failure dialog from HuaJianPayHandler.showDialog and does the same
 * teardown as cancel: it closes the progress dialog, resets the send status to 0 and unregisters
 * the send receiver.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DismissClickListener;

final class HuaJianDialogCallback extends DismissClickListener {
	
	final HuaJianPayHandler owner;
	
	HuaJianDialogCallback(HuaJianPayHandler owner){
		this.owner = owner;
	}

	@Override
	public final void onButtonClick() {
		if (owner.progressDialog != null)
			owner.progressDialog.dismiss();
		owner.resetSendStatus();
		owner.unregisterSmsReceiver();
	}
}
