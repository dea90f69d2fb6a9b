/*
 * Dismiss-button callback for the version dialog that keeps a reference to the listener that
 * opened it and does nothing when pressed.
 */
package com.fentenix.pay.api.android;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DismissClickListener;

final class NoopCallback extends DismissClickListener
{

	final VersionLongClickListener owner;
	
	NoopCallback(VersionLongClickListener versionlongclicklistener)
	{
		owner = versionlongclicklistener;
	}
	@Override
    public void onButtonClick()
    {
    }
}
