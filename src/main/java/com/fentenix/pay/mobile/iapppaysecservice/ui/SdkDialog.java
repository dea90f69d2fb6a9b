/*
 * Dialog whose window background is transparent, so the content view supplies its own visible
 * background and shape.
 */
package com.fentenix.pay.mobile.iapppaysecservice.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public final class SdkDialog extends Dialog {

	public SdkDialog(Context context) {
		super(context);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	}

	/**
	 * 设置为对话框指定视图
	 * @param view 指定视图
	 */
	public final void setDialogView(View view) {
		super.setContentView(view);
	}
}
