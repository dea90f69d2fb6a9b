/*
 * Submit handler for the SdkDialog it was built with. When the network is available, it records
 * the start of a payment and compares the chosen denomination with the request price. Without a
 * network, it shows an error dialog instead. dialog is package-visible so that
 * NetworkErrorDismissListener can close it.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.prepaidcard;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.fentenix.pay.mobile.iapppaysecservice.res2j.ResourceLookup;
import com.fentenix.pay.mobile.iapppaysecservice.ui.SdkDialog;
import com.fentenix.pay.mobile.iapppaysecservice.ui.SingleButtonDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DimensionUtils;
import com.fentenix.pay.stats.EventReporter;

final class SubmitClickListener implements OnClickListener {
	
	final PrepaidCardPlugin plugin;
	final SdkDialog dialog;

	SubmitClickListener(PrepaidCardPlugin plugin, SdkDialog dialog) {
		this.plugin = plugin;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		if (DimensionUtils.isNetworkAvailable(this.plugin.container.activity)) {
			EventReporter.getInstance(this.plugin.container.activity).saveEvent(502, "");
			com.lenovo.lps.reaper.sdk.a_2.a().a("PayProcess", "YeePayCardPay", "StartPay", 2);
			// The denomination is scaled by 100 to match request.price, so "50" gives 5000.
			// denoText is set only after PayButtonClickListener's checks pass, and non-integer
			// text would make parseInt throw here.
			int amount = Integer.parseInt(this.plugin.denoText) * 100;
			// An exact match pays at once. Otherwise a toast appears only when isDenoAbovePrice
			// returns true, and nothing else happens here.
			if (this.plugin.request.price == amount) {
				PrepaidCardPlugin.startPayment(this.plugin, this.dialog);
			} else if (PrepaidCardPlugin.isDenoAbovePrice(this.plugin, amount)) {
				Activity activity = this.plugin.container.activity;
				ResourceLookup.getInstance(this.plugin.container.activity);
				Toast.makeText(activity, ResourceLookup.getString("pay_deno_no_charge_to_pay"), Toast.LENGTH_SHORT).show();
			}
		} else {
			// The error dialog's sure button closes this listener's own dialog through
			// NetworkErrorDismissListener.
			SingleButtonDialog networkErrorDialog = new SingleButtonDialog(this.plugin.container.activity);
			ResourceLookup.getInstance(this.plugin.container.activity);
			networkErrorDialog.setMessage(ResourceLookup.getString("pay_network_unconnent", new Object[0]))
					.disableCancel()
					.setOnSureClickListener(new NetworkErrorDismissListener(this)).show();
		}
	}
}
