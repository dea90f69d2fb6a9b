/*
 * Opens a list dialog of the denomination labels captured when the card type was last picked. The
 * chosen index is handled by DenoDialogListener, which reaches the plugin through
 * parent.parent.owner.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.shenzhoufu;

import android.app.AlertDialog;
import android.view.View;

final class DenoClickListener implements View.OnClickListener {
	final CardTypeDialogListener parent;

	final String[] denoLabels;

	DenoClickListener(CardTypeDialogListener cardtypedialoglistener,
			String[] values) {
		parent = cardtypedialoglistener;
		denoLabels = values;
	}

	public final void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				parent.parent.owner.container.activity);
		builder.setItems(denoLabels, new DenoDialogListener(this));
		builder.show();
	}
}
