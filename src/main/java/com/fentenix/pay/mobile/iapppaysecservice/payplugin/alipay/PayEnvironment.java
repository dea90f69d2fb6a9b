package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.fentenix.pay.mobile.iapppaysecservice.res2j.ResourceLookup;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DismissClickListener;
import com.fentenix.pay.mobile.iapppaysecservice.ui.TwoButtonDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DimensionUtils;

/**
 * Checks that the Alipay secure-pay service is installed; if not, asks the user to install it.
 */
public final class PayEnvironment {
	static final String ALIPAY_PACKAGE = "com.alipay.android.app";

	private Activity activity;

	public PayEnvironment(Activity activity) {
		this.activity = activity;
	}

	/**
	 * True when the service is installed; otherwise shows the pay_confirm_install dialog, whose
	 * 确定 opens the service's install page, and returns false.
	 */
	public final boolean isReady() {
		boolean ready = DimensionUtils.isAppInstalled(activity, ALIPAY_PACKAGE);
		if (!ready) {
			new TwoButtonDialog(activity).setMessage(ResourceLookup.getString("pay_confirm_install"))
					.setOnSureClickListener(new InstallClickListener(activity)).show();
		}
		return ready;
	}

	static final class InstallClickListener extends DismissClickListener {
		final Activity activity;

		InstallClickListener(Activity activity) {
			this.activity = activity;
		}

		@Override
		public final void onButtonClick() {
			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ALIPAY_PACKAGE)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
