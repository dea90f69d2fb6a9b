/*
 * Pay-button handler for the prepaid-card form. It hides the soft keyboard, reads the plugin's
 * card number, password and denomination fields, and checks them in that order. When every check
 * passes, the three strings are stored on the plugin and PrepaidCardPlugin.showConfirmDialog takes
 * over. Otherwise a toast names the first failing field and nothing is stored.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.prepaidcard;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.fentenix.pay.mobile.iapppaysecservice.res2j.ResourceLookup;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DimensionUtils;

final class PayButtonClickListener implements OnClickListener {
	
	private final PrepaidCardPlugin plugin;
	
	PayButtonClickListener(PrepaidCardPlugin plugin) {
		this.plugin = plugin;
	}

	public final void onClick(View v) {
		DimensionUtils.hideSoftInput(this.plugin.container.activity);
		String cardnumber = this.plugin.numberInput.getText().toString();
		String cardpwd = this.plugin.pwdInput.getText().toString();
		String deno = this.plugin.denoInput.getText().toString();
		boolean canConnectNetWork = true;
		// 面额为空时只提示，是否继续由后面的面额校验决定
		if (TextUtils.isEmpty(deno)) {
			Activity activity = this.plugin.container.activity;
			ResourceLookup.getInstance(this.plugin.container.activity);
			Toast.makeText(activity, ResourceLookup.getString("pay_pleast_input_deno"), Toast.LENGTH_SHORT).show();
		}

		// Only the first failing check in this chain shows a toast. With an empty number and an
		// empty password, just the number hint appears, though an empty denomination can add its
		// own hint on top.
		if (TextUtils.isEmpty(cardnumber)) {
			canConnectNetWork = false;
			Activity activity = this.plugin.container.activity;
			ResourceLookup.getInstance(this.plugin.container.activity);
   			Toast.makeText(activity, ResourceLookup.getString("pay_pleast_input_id"), Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(cardpwd)) {
			canConnectNetWork = false;
			Activity activity = this.plugin.container.activity;
			ResourceLookup.getInstance(this.plugin.container.activity);
			Toast.makeText(activity, ResourceLookup.getString("pay_pleast_input_pwd"), Toast.LENGTH_SHORT).show();
		} else if (!PrepaidCardPlugin.isValidDenoInput(this.plugin.denoInput)) {
			canConnectNetWork = false;
			Activity activity = this.plugin.container.activity;
			ResourceLookup.getInstance(this.plugin.container.activity);
			Toast.makeText(activity, ResourceLookup.getString("pay_input_correct_deno"), Toast.LENGTH_SHORT).show();
		}

		// The plugin fields are written only here, after validation. SubmitClickListener later
		// parses denoText as an integer.
		if (canConnectNetWork) {
			this.plugin.cardNumber = cardnumber;
			this.plugin.cardPassword = cardpwd;
			this.plugin.denoText = deno;
			PrepaidCardPlugin.showConfirmDialog(this.plugin);
		}
	}
}
