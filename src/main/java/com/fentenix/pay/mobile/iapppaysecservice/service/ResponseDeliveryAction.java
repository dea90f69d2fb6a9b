/*
 * Handles the button of the error dialog shown by onPostExecute: the tap passes the task's current
 * result, which carries the error retCode, to the callback.
 */
package com.fentenix.pay.mobile.iapppaysecservice.service;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DismissClickListener;

final class ResponseDeliveryAction extends DismissClickListener {

	final PayRequestDispatcher.AsyncRequestTask task;
	
	ResponseDeliveryAction(PayRequestDispatcher.AsyncRequestTask task) {
		this.task = task;
	}

	@Override
	public final void onButtonClick() {
		task.params.callback.onResult(task.params.response);
	}

}
