/*
 * Handles the confirm button: it closes the dialog, shows the progress dialog, sends payInfo by
 * SMS to the denomination's extra number and checks the stored send status once. If the status is
 * not yet settled, it hands off to HuaJianMessageHandler by posting message 1. Any exception shows
 * the failure dialog, whose OK button tears the flow down.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian;

import android.app.PendingIntent;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.res2j.ResourceLookup;
import com.fentenix.pay.mobile.iapppaysecservice.ui.SdkDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LogUtils;
import com.fentenix.pay.stats.EventReporter;

final class  HuaJianSendClickListener implements View.OnClickListener {

	final HuaJianPayHandler owner;
	final SdkDialog dialog;

	HuaJianSendClickListener(HuaJianPayHandler owner, SdkDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		try {
			EventReporter.getInstance(owner.activity).saveEvent(301);
			owner.progressDialog.show();
			Intent sentIntent = new Intent("HUAJIAN_SMS_SEND_ACTIOIN");
			Intent deliverIntent = new Intent(
					"HUAJIAN_SMS_DELIVERED_ACTION");
			// Both intents use request code 0, but their actions differ, so getBroadcast returns
			// two separate PendingIntents; the sent intent's action matches the filter registered
			// in HuaJianResultCallback.
			PendingIntent sentPI = PendingIntent.getBroadcast(
					owner.activity.getApplicationContext(), 0, sentIntent, 0);
			PendingIntent deliverPI = PendingIntent.getBroadcast(
					owner.activity.getApplicationContext(), 0, deliverIntent, 0);

			// Needs the SEND_SMS permission; without it the platform throws SecurityException,
			// which lands in the catch below.
			SmsManager.getDefault().sendTextMessage(owner.selectedDenomination.extra, null, owner.payInfo,
					sentPI, deliverPI);
			LogUtils.log("HuaJianPayHandler", "firstSend()",
					"Send first sms num =" + owner.selectedDenomination.extra);

			// send status 1: first SMS sent, 2: sending failed
			int statusVal = owner.prefs.getInt("HUAJIAN_SMS_SEND_STATUS");
			LogUtils.log("HuaJianPayHandler", "getFirstSMSSendStatus()"," first sms send status ="+statusVal);
			// Runs right after sendTextMessage returns and uses the same branches as
			// HuaJianMessageHandler, whose retries count down from the 30 set in
			// HuaJianResultCallback.
			if (statusVal == 1) {
				owner.prefs.putInt("HUAJIAN_SMS_SEND_STATUS", 0);
				if (owner.progressDialog != null) {
					owner.progressDialog.dismiss();
				}
				owner.resetSendStatus();
				owner.unregisterSmsReceiver();
				LogUtils.log("HuaJianPayHandler", "getFirstSMSSendStatus()","huajian sms pay finish and start query PayResult");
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
		} catch (Exception localException) {
			owner.showDialog(ResourceLookup.getInstance(owner.activity)
					.getString("pay_liandong_send_sms_fail"));
		}
	}
}
