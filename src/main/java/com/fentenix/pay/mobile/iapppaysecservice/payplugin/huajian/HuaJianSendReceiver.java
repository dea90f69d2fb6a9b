package com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentenix.pay.mobile.iapppaysecservice.utils.PreferenceStore;

/**
 * Receives the SMS "sent" broadcast and stores the send status: 1 sent, 2 sending failed.
 */
final class HuaJianSendReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		new PreferenceStore(context).putInt("HUAJIAN_SMS_SEND_STATUS", getResultCode() == Activity.RESULT_OK ? 1 : 2);
	}
}
