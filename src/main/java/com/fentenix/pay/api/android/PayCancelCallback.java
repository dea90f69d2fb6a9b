/*
 * Dismiss-button callback that, when pressed, reports result code 1003 through finished() on the
 * PayManager it was built with.
 */
package com.fentenix.pay.api.android;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DismissClickListener;

final class PayCancelCallback extends DismissClickListener
{

	final PayManager payManager;
	
	// invoke super constructor.
	PayCancelCallback(PayManager paymanager)
	{
		super();
		payManager = paymanager;
	}
	@Override
    public void onButtonClick()
    {
        payManager.finished(1003);
    }
	
}
