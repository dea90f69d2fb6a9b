/*
 * Polls the stored SMS send status on the handler's thread. HuaJianSendClickListener posts message
 * 1 first, and this handler reposts it until the status settles or the retries run out.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian;

import android.os.Handler;
import android.os.Message;

import com.fentenix.pay.mobile.iapppaysecservice.res2j.ResourceLookup;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LogUtils;

final class HuaJianMessageHandler extends Handler {
	
	final HuaJianPayHandler owner;
	
	HuaJianMessageHandler(HuaJianPayHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// send status 1: first SMS sent, 2: sending failed
			int statusVal = owner.prefs.getInt("HUAJIAN_SMS_SEND_STATUS");
			LogUtils.log("HuaJianPayHandler", "getFirstSMSSendStatus()", " first sms send status ="+statusVal);
			// Status 1 wins even on the last retry; the teardown mirrors cancel, and then the
			// subclass's onPaySuccess takes over.
			if (statusVal == 1) {
				owner.prefs.putInt("HUAJIAN_SMS_SEND_STATUS", 0);
				if (owner.progressDialog != null) {
					owner.progressDialog.dismiss();
				}
				owner.resetSendStatus();
				owner.unregisterSmsReceiver();
				LogUtils.log("HuaJianPayHandler", "getFirstSMSSendStatus()", "huajian sms pay finish and start query PayResult");
				if (owner.spCode != null) {
					owner.onPaySuccess();
				} else {
					owner.onPaySuccess();
				}

			} else if (owner.retryCount == 0 || statusVal == 2) {
				owner.showDialog(ResourceLookup.getInstance(owner.activity)
						.getString("pay_liandong_send_sms_fail"));
			} else {
				owner.handler.sendEmptyMessageDelayed(1, 500L);
				owner.retryCount--;
			}
			break;
		default:
			break;
		}
	}
}
