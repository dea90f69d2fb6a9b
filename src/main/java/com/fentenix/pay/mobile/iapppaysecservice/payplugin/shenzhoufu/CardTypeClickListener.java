/*
 * Opens a list dialog of the card type titles when the card type row is tapped. The picked index
 * goes to CardTypeDialogListener, which reconfigures the owning ShenzhoufuPayPlugin.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.shenzhoufu;

import android.app.AlertDialog;
import android.view.View;

final class CardTypeClickListener implements View.OnClickListener {
	final ShenzhoufuPayPlugin owner;
	final String[] cardTypes;

	CardTypeClickListener(ShenzhoufuPayPlugin owner, String[] styles) {
		this.owner = owner;
		cardTypes = styles;
	}

	public final void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				owner.container.activity);
		builder.setItems(cardTypes, new CardTypeDialogListener(this));
		builder.show();
	}
}
