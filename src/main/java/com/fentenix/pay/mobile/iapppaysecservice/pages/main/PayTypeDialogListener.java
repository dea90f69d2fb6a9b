/*
 * Opens an AlertDialog listing the item strings; the selected row goes to a
 * DialogItemClickListener that reads this listener's page, items, layout and label fields.
 */
package com.fentenix.pay.mobile.iapppaysecservice.pages.main;

import android.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class PayTypeDialogListener implements View.OnClickListener {

	final MainPayPage owner;
	final String[] items;
	final RelativeLayout layout;
	final TextView label;

	PayTypeDialogListener(MainPayPage page, String[] itemArray, RelativeLayout itemLayout, TextView labelView) {
		owner = page;
		items = itemArray;
		layout = itemLayout;
		label = labelView;
	}

	@Override
	public final void onClick(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
		builder.setItems(items, new DialogItemClickListener(this)).show();
	}
}
