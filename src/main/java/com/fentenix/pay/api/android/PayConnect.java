/*
 * Validates the wares id given at start-up and records the outcome in the static CALL_FLAG, which
 * PayProxy.onCreate checks before any payment. An empty id shows a non-cancellable error dialog
 * and sets the flag to 1. A non-empty id sets it to 2 and starts the hardware, software and app
 * statistics reports, each gated by a stored preference switch.
 */
package com.fentenix.pay.api.android;

import android.app.Activity;
import android.text.TextUtils;

import com.fentenix.pay.mobile.iapppaysecservice.res2j.ResourceLookup;
import com.fentenix.pay.mobile.iapppaysecservice.ui.SingleButtonDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LogUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PreferenceStore;

public class PayConnect {
	/**
	 * 0 until init runs, 1 after an empty wares id, 2 after a valid one; PayProxy.onCreate treats
	 * anything but 2 as a failed init.
	 */
	public static int CALL_FLAG = 0;
	private Activity activity;
	private static PayConnect instance = null;

	private PayConnect(Activity activity) {
		this.activity = activity;
	}

	public static synchronized PayConnect getInstance(Activity activity) {
		// A new instance is built on every call, so the stored activity is the one passed most
		// recently.
		instance = null;
		instance = new PayConnect(activity);
		return instance;
	}

	public void init(String waresid) {
		if(TextUtils.isEmpty(waresid)){
			CALL_FLAG = 1;
			SingleButtonDialog dialog = new SingleButtonDialog(this.activity);
			ResourceLookup.getInstance(this.activity);
			dialog.setMessage(ResourceLookup.getString("pay_warsid_error", new Object[0]));
			dialog.disableCancel();
			dialog.setOnSureClickListener(new NoOpPayListener(null)).show();
		}else{
			CALL_FLAG = 2;
			LogUtils.log("PayConnect", "init()","");
			PreferenceStore preferenceStore = new PreferenceStore(this.activity);
			// A missing preference counts as "true", so each report runs unless its switch was
			// stored as something other than "true" (case ignored).
			boolean terminal_hard_info_switch = "true".equalsIgnoreCase(preferenceStore.getString("terminal_hard_info_switch", "true"));
			boolean terminal_soft_info_switch = "true".equalsIgnoreCase(preferenceStore.getString("terminal_soft_info_switch", "true"));
			boolean app_info_switch = "true".equalsIgnoreCase(preferenceStore.getString("app_info_switch", "true"));
				StatictiscManager statictiscManager = new StatictiscManager();
				if (terminal_hard_info_switch)
				  statictiscManager.reportHardwareInfo(this.activity);
				if (terminal_soft_info_switch)
				  statictiscManager.reportSoftwareInfo(this.activity);
				if (app_info_switch)
				  statictiscManager.reportAppInfo(waresid, this.activity);
		}
	}
	
}
