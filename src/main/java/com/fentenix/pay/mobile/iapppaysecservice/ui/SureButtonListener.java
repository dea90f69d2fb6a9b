/*
 * Default confirm-button listener: a click only dismisses the dialog, because the hook that runs
 * after dismissal is empty.
 */
package com.fentenix.pay.mobile.iapppaysecservice.ui;

/**
 * 默认的确定按钮点击事件监听器
 */
final class SureButtonListener extends DismissClickListener {

	SureButtonListener(SdkDialog dialog) {
		super(dialog);
	}

	@Override
	public final void onButtonClick() {
	}

}
