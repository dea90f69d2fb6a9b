package com.fentenix.pay.api.android;

import android.view.View;
import android.widget.CheckBox;

/**
 * 消费提示确认回调
 *
 */
final class TipCheckListener implements View.OnClickListener {

	final PayManager manager;
	final CheckBox checkBox;
	TipCheckListener(PayManager manager, CheckBox checkBox) {
		this.manager = manager;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(View v) {
		if(checkBox.isChecked()){
			manager.mHelper.setFlag("tip", true);
		}
		else{
			manager.mHelper.setFlag("tip", false);
		}
		manager.finished(1001);
	}
	
}
