/*
 * Passes the tapped dialog row index to the page's showFeeItem, along with the item strings,
 * layout and label held by the listener that opened the dialog.
 */
package com.fentenix.pay.mobile.iapppaysecservice.pages.main;

import android.content.DialogInterface;

final class DialogItemClickListener implements android.content.DialogInterface.OnClickListener {

	final PayTypeDialogListener outer;

	DialogItemClickListener(PayTypeDialogListener dialogListener) {
		outer = dialogListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		outer.owner.showFeeItem(which, outer.items, outer.layout, outer.label);
	}
}
