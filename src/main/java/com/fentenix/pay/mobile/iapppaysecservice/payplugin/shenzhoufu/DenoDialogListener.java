/*
 * Records the picked denomination: denoIndex is set to the list position, and the row shows the
 * matching label from denoLabels, which shares indexes with the dialog array built alongside it.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.shenzhoufu;

import android.content.DialogInterface;
import android.widget.TextView;

final class DenoDialogListener
		implements
			android.content.DialogInterface.OnClickListener {

	final DenoClickListener parent;

	DenoDialogListener(DenoClickListener parent) {
		this.parent = parent;
	}

	public final void onClick(DialogInterface dialog, int which) {
		parent.parent.parent.owner.denoIndex = which;

		((TextView) parent.parent.parent.owner.denoRow
				.findViewById(android.R.id.text1))
				.setText((CharSequence) parent.parent.parent.owner.denoLabels
						.get(which));
	}
}
