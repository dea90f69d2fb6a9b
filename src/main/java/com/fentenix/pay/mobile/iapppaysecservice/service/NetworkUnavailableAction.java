/*
 * Handles the confirm button of the no-network dialog shown in AsyncRequestTask.onPreExecute by
 * delivering a PayResult with retCode -2 to the task's callback.
 */
package com.fentenix.pay.mobile.iapppaysecservice.service;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DismissClickListener;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LogUtils;
import com.fentenix.pay.mobile.protocol.response.PayResult;

final class NetworkUnavailableAction extends DismissClickListener {

	final PayRequestDispatcher.AsyncRequestTask task;

	NetworkUnavailableAction(PayRequestDispatcher.AsyncRequestTask task) {
		this.task = task;
	}

	@Override
	public final void onButtonClick() {
		LogUtils.error("YeepayManager", "onPreExecute()",
				"Network invalid, return RetCode = -2");
		// Replaces the typed result prepared by sendRequest, so the callback receives a plain
		// PayResult.
		task.params.response = new PayResult();
		task.params.response.setRetCode(-2);
		task.params.callback.onResult(task.params.response);
	}

}
