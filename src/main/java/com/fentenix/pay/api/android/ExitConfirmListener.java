package com.fentenix.pay.api.android;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DismissClickListener;

/**
 * 计费界面，退出确认回调
 *
 */
final class ExitConfirmListener extends DismissClickListener {

	final BackKeyListener backKeyListener;
	ExitConfirmListener(BackKeyListener backKeyListener){
		this.backKeyListener = backKeyListener;
	}
	@Override
	public void onButtonClick() {
		backKeyListener.manager.finished(1003);
	}

}
