/*
 * Opens the denomination dialog for the default card type set up in onViewReady. It stays on the
 * row until a card type pick installs a DenoClickListener in its place.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.shenzhoufu;

import android.app.AlertDialog;
import android.view.View;

final class InitialDenoClickListener implements View.OnClickListener {
	final String[] denoLabels;
	final ShenzhoufuPayPlugin owner;

	InitialDenoClickListener(ShenzhoufuPayPlugin plugin,
			String[] values) {
		owner = plugin;
		this.denoLabels = values;
	}

	public final void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				owner.container.activity);
		builder.setItems(denoLabels, new InitialDenoDialogListener(this));
		builder.show();
	}
}
