package com.fentenix.pay.api.android;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.fentenix.pay.mobile.iapppaysecservice.res2j.ResourceLookup;
import com.fentenix.pay.mobile.iapppaysecservice.ui.TwoButtonDialog;

/**
 * 计费界面，监听返回键
 *
 */
final class BackKeyListener implements DialogInterface.OnKeyListener{

	final PayManager manager;
	BackKeyListener(PayManager manager) {
		this.manager = manager;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0 && event.getAction() == KeyEvent.ACTION_DOWN){
			TwoButtonDialog exitDialog = new TwoButtonDialog(manager.mActivity);
			ResourceLookup.getInstance(manager.mActivity);
			exitDialog.setMessage(ResourceLookup.getString("pay_is_exit")).disableCancel().setOnSureClickListener(new ExitConfirmListener(this)).show();
			return true;
		}else{
			return false;
		}
	}

}
