/*
 * When the pay button is tapped, validates the card number and password and, if the chosen
 * denomination equals the order amount, sends the order through PayRequestDispatcher with a
 * ShenzhoufuPayCallback. Checks run in order, and the first failure shows a toast and ends the
 * click. Card type 0 uses fixed length lists and pairings, other types use the plugin's min and
 * max bounds, and every type then has to pass the regex patterns.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.shenzhoufu;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fentenix.pay.api.android.PayManager;
import com.fentenix.pay.mobile.iapppaysecservice.res2j.ResourceLookup;
import com.fentenix.pay.mobile.iapppaysecservice.service.PayRequestDispatcher;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DimensionUtils;
import com.fentenix.pay.stats.EventReporter;

final class PayButtonClickListener implements View.OnClickListener {
	private final ShenzhoufuPayPlugin owner;

	PayButtonClickListener(ShenzhoufuPayPlugin plugin) {
		owner = plugin;
	}

	public final void onClick(View v) {
		EventReporter.getInstance(owner.container.activity).saveEvent(402);
		DimensionUtils.hideSoftInput(owner.container.activity);
		String cardNum = owner.cardNumInput.getText().toString();
		String cardPass = owner.cardPwdInput.getText().toString();
		// This flag is true only for card type 0; it turns off the min/max range checks and turns
		// on the fixed length checks below.
		boolean needCheckNum = false;
		if (owner.cardTypeIndex == 0) {
			needCheckNum = true;
		}

		if (TextUtils.isEmpty(cardNum)) {
			ResourceLookup.getInstance(owner.container.activity);
			Toast.makeText(owner.container.activity,
					ResourceLookup.getString("pay_pleast_input_id"),
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(cardPass)) {
			ResourceLookup.getInstance(owner.container.activity);
			Toast.makeText(owner.container.activity,
					ResourceLookup.getString("pay_pleast_input_pwd"),
					Toast.LENGTH_SHORT).show();
		} else if ((cardNum.length() < owner.cardNoMinLength || cardNum
				.length() > owner.cardNoMaxLength) && !needCheckNum) {
			ResourceLookup.getInstance(owner.container.activity);
			Toast.makeText(owner.container.activity,
					ResourceLookup.getString("pay_error_cardno"),
					Toast.LENGTH_SHORT).show();
		} else if ((cardPass.length() < owner.pwdMinLength || cardPass.length() > owner.pwdMaxLength)
				&& !needCheckNum) {
			ResourceLookup.getInstance(owner.container.activity);
			Toast.makeText(owner.container.activity,
					ResourceLookup.getString("pay_error_cardpassword"),
					Toast.LENGTH_SHORT).show();
		} else if (needCheckNum && cardNum.length() != 10
				&& cardNum.length() != 16 && cardNum.length() != 17) {
			ResourceLookup.getInstance(owner.container.activity);
			Toast.makeText(owner.container.activity,
					ResourceLookup.getString("pay_error_cardno"),
					Toast.LENGTH_SHORT).show();
		} else if (needCheckNum && cardPass.length() != 8
				&& cardPass.length() != 17 && cardPass.length() != 18
				&& cardPass.length() != 21) {
			ResourceLookup.getInstance(owner.container.activity);
			Toast.makeText(owner.container.activity,
					ResourceLookup.getString("pay_error_cardpassword"),
					Toast.LENGTH_SHORT).show();
		} else if (needCheckNum
				&& ((cardNum.length() != 17 || cardPass.length() != 18)
						&& (cardNum.length() != 10 || cardPass.length() != 8)
						&& (cardNum.length() != 16 || cardPass.length() != 17) && (cardNum
						.length() != 16 || cardPass.length() != 21))) {
			ResourceLookup.getInstance(owner.container.activity);
			Toast.makeText(owner.container.activity,
					ResourceLookup.getString("pay_error_pwd_to_cardno"),
					Toast.LENGTH_SHORT).show();
		} else if (ShenzhoufuPayPlugin.checkInput(owner, owner.cardNoPattern,
				cardNum, "卡号")
				&& ShenzhoufuPayPlugin.checkInput(owner, owner.pwdPattern,
						cardPass, "密码")) {
			// The card number is stored as entered and the password is encrypted with PayManager's
			// RANDOM_KEY. Both are written into payParams before the amount is compared, so they
			// stay set even when no request is sent.
			owner.payParams.cardNo = cardNum;
			owner.payParams.cardPwd = DesProxy.encryptWithKey(cardPass,
					PayManager.getInstance().RANDOM_KEY);
			// This is the chosen denomination value, in the same units as payAmount, and it must
			// equal payAmount exactly before payment goes ahead, for example "5000" against 5000.
			int amount = Integer.valueOf((String) owner.denoValues.get(owner.denoIndex));
			boolean needPop = false;
			if (amount == owner.payParams.payAmount) {
				// Event 402 is saved a second time here, with an empty label, only when a request
				// is about to be sent.
				EventReporter.getInstance(owner.container.activity).saveEvent(402,
						"");
				com.lenovo.lps.reaper.sdk.a_2.a().a("PayProcess", "shenzhoufuPay", "StartPay",
						2);
				ResourceLookup.getInstance(owner.container.activity);
				PayRequestDispatcher.getInstance().sendRequest(
						owner.container.activity,
						PayManager.getInstance(),
						owner.payParams,
						new ShenzhoufuPayCallback(owner,
								owner.container.activity, ResourceLookup.getString(
										"pay_shenzhoufu_paying")));
			} else {
				// An order above the card value and one below it get different toasts; needPop is
				// set only in the second case.
				if (owner.payParams.payAmount > amount) {
					ResourceLookup.getInstance(owner.container.activity);
					Toast.makeText(
							owner.container.activity,
							ResourceLookup.getString("pay_deno_bigger"),
							Toast.LENGTH_SHORT).show();

				} else if (owner.payParams.payAmount < amount) {
					needPop = true;
				}
				if (needPop) {
					ResourceLookup.getInstance(owner.container.activity);
					Toast.makeText(
							owner.container.activity,
							ResourceLookup
									.getString("pay_deno_no_charge_to_pay"),
							Toast.LENGTH_SHORT).show();

				}
			}

		}
	}
}
