/*
 * Stores the picked denomination index on the plugin and shows its label in the row, which is the
 * same effect DenoDialogListener has once a card type has been chosen.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.shenzhoufu;

import android.content.DialogInterface;
import android.widget.TextView;

final class InitialDenoDialogListener
		implements
			android.content.DialogInterface.OnClickListener {
	private final InitialDenoClickListener parent;

	InitialDenoDialogListener(InitialDenoClickListener parent) {
		this.parent = parent;
	}

	public final void onClick(DialogInterface dialog, int which) {
		parent.owner.denoIndex = which;

		((TextView) parent.owner.denoRow.findViewById(android.R.id.text1))
				.setText((CharSequence) parent.owner.denoLabels.get(which));
	}
}
