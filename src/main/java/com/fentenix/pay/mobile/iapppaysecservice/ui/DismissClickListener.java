/*
 * Base listener for SdkDialog buttons: a click dismisses the held dialog, then calls
 * onButtonClick. A listener built without a dialog needs setDialog before its first click.
 */
package com.fentenix.pay.mobile.iapppaysecservice.ui;

import android.view.View;

/**
 * 具有关闭功能的点击事件监听器
 */
public abstract class DismissClickListener implements View.OnClickListener {

	private SdkDialog dialog;

	public DismissClickListener() {
	}

	public DismissClickListener(SdkDialog dialog) {
		super();
		this.dialog = dialog;
	}

	public final void setDialog(SdkDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		onButtonClick();
	}

	/**
	 * 按钮点击事件，该方法在对话框关闭之后被调用
	 */
	public abstract void onButtonClick();
}
