/*
 * Default button listener: a click only dismisses the dialog, because the hook that runs after
 * dismissal is empty.
 */
package com.fentenix.pay.mobile.iapppaysecservice.ui;

/**
 * 默认的按钮点击事件处理器（确定、取消）
 */
final class CancelButtonListener extends DismissClickListener {

	CancelButtonListener(SdkDialog dialog) {
		super(dialog);
	}

	@Override
	public final void onButtonClick() {
	}

}
