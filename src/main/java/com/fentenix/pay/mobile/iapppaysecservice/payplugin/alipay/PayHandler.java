package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

/**
 * AlixDemo's handler for the Alipay service's result: closes the progress and shows the result.
 */
final class PayHandler extends Handler {
	final AlixDemo demo;

	PayHandler(AlixDemo demo) {
		this.demo = demo;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == AlipayPayHandler.RESULT_MESSAGE) {
			demo.dismissProgress();
			new AlertDialog.Builder(demo).setTitle("提示").setMessage((String) msg.obj)
					.setPositiveButton("确定", null).show();
		}
	}
}
