/*
 * Applies a card type chosen in the dialog to the owning ShenzhoufuPayPlugin. It reloads that
 * type's denomination list from PayConfigHelper and sets the length bounds and regex patterns that
 * PayButtonClickListener validates against. It resets the denomination to the first entry,
 * rebuilds the labels, swaps the denomination row's listener for a DenoClickListener over the new
 * labels, and refreshes both rows' text.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.shenzhoufu;

import android.content.DialogInterface;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayConfigHelper;
import com.fentenix.pay.stats.EventReporter;

import java.util.Iterator;

final class CardTypeDialogListener
		implements
			android.content.DialogInterface.OnClickListener {

	final CardTypeClickListener parent;

	CardTypeDialogListener(CardTypeClickListener parent) {
		this.parent = parent;
	}

	public final void onClick(DialogInterface dialog, int which) {
		EventReporter.getInstance(parent.owner.container.activity)
				.saveEvent(401, parent.cardTypes[which]);
		// Only indexes 0, 1 and 2 are configured; any other index keeps the previous list, bounds
		// and patterns but still becomes cardTypeIndex.
		if (which == 0) {
			parent.owner.denoValues = PayConfigHelper
					.getInstance(parent.owner.container.activity)
					.getShenzhoufuPriceList("shenzhoufu_pay_szx");
			parent.owner.cardNoMinLength = 10;
			parent.owner.cardNoMaxLength = 17;
			parent.owner.pwdMinLength = 8;
			parent.owner.pwdMaxLength = 21;
			parent.owner.cardNoPattern = "^[0-9]+$";
			parent.owner.pwdPattern = "^[0-9]+$";
		} else if (which == 1) {
			parent.owner.denoValues = PayConfigHelper
					.getInstance(parent.owner.container.activity)
					.getShenzhoufuPriceList("shenzhoufu_pay_unicom");
			parent.owner.cardNoMinLength = 15;
			parent.owner.cardNoMaxLength = 15;
			parent.owner.pwdMinLength = 19;
			parent.owner.pwdMaxLength = 19;
			parent.owner.cardNoPattern = "^[0-9]+$";
			parent.owner.pwdPattern = "^[0-9]+$";
		} else if (which == 2) {
			parent.owner.denoValues = PayConfigHelper
					.getInstance(parent.owner.container.activity)
					.getShenzhoufuPriceList("shenzhoufu_pay_telecom");
			parent.owner.cardNoMinLength = 19;
			parent.owner.cardNoMaxLength = 19;
			parent.owner.pwdMinLength = 18;
			parent.owner.pwdMaxLength = 18;
			// Of the three types, type 2 is the only one whose card number may contain letters.
			parent.owner.cardNoPattern = "^[A-Za-z0-9]+$";
			parent.owner.pwdPattern = "^[0-9]+$";
		}
		parent.owner.cardTypeIndex = which;
		parent.owner.denoIndex = 0;

		// The labels are cleared before refilling so that labels from the previous type do not
		// remain, and they share indexes with denoValues and denoIndex.
		parent.owner.denoLabels.clear();

		for (Iterator itr = parent.owner.denoValues.iterator(); itr.hasNext();) {
			String value = (String) itr.next();
			// Values are divided by 100 with integer division, so "5000" becomes "50元" and "1050"
			// becomes "10元"; a non-numeric entry throws NumberFormatException.
			String deno = (Integer.parseInt(value) / 100) + "元";
			parent.owner.denoLabels.add(deno);
		}
		String[] values = new String[parent.owner.denoLabels.size()];
		for (int i = 0; i < parent.owner.denoLabels.size(); i++) {
			values[i] = (String) parent.owner.denoLabels.get(i);
		}
		// Setting this listener replaces whichever one the row had, so later picks go through
		// DenoDialogListener. The row then shows label 0, and an empty price list makes that
		// get(0) throw IndexOutOfBoundsException.
		parent.owner.denoRow.setOnClickListener(new DenoClickListener(this,
				values));
		((TextView) parent.owner.cardTypeRow
				.findViewById(android.R.id.text1))
				.setText((CharSequence) parent.owner.cardTypeNames.get(which));
		((TextView) parent.owner.denoRow.findViewById(android.R.id.text1))
				.setText((CharSequence) parent.owner.denoLabels.get(0));
	}
}
