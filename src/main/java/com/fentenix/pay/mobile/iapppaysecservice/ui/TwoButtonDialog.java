/*
 * Builds a two-button confirm dialog in code: a vertical white box with a message TextView above a
 * horizontal row that holds an orange confirm button and a gray cancel button of equal width. Both
 * buttons start with a listener that only dismisses the dialog. setOnSureClickListener and
 * setOnCancelClickListener replace those listeners and bind each given listener to this dialog, so
 * a click dismisses first and then runs the hook. Setters return this for chaining, and show
 * displays the dialog.
 */
package com.fentenix.pay.mobile.iapppaysecservice.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2j.a.ButtonDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.res2j.a.ShapeDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.res2j.ResourceLookup;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DimensionUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;

public final class TwoButtonDialog {
	private SdkDialog dialog;

	private TextView messageView;

	private View sureButton;
	private View cancelButton;

	private TextView sureTextView;
	private TextView cancelTextView;

	@SuppressWarnings("deprecation")
	public TwoButtonDialog(Activity context) {
		dialog = new SdkDialog(context);

		// 对话框根视图
		LinearLayout dialogRootLayout = new LinearLayout(context);
		{
			dialogRootLayout.setLayoutParams(new ViewGroup.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			// The 280 dp minimum width matches the single-button dialog and gives the row room for
			// both buttons.
			dialogRootLayout.setMinimumWidth(DimensionUtils.dpToPx(context, 280));
			dialogRootLayout
					.setBackgroundDrawable(ShapeDrawables
							.createWhiteBoxDrawable(context));
			dialogRootLayout.setOrientation(LinearLayout.VERTICAL);
		}

		// 文字部分
		TextView dialogTextView = new TextView(context);
		{
			dialogRootLayout.addView(dialogTextView);
			dialogTextView.setId(ResourceLookup.getInstance(context).getId(
					"dlg_tv"));

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			dialogTextView.setLayoutParams(params);

			int margins = DimensionUtils.dpToPx(context, 15);
			// The 20 dp top margin is larger than the 15 dp side margins; there is no bottom
			// margin because the button row's 10 dp margin provides the gap.
			params.setMargins(margins, DimensionUtils.dpToPx(context, 20), margins,
					0);
			dialogTextView.setTextColor(Color.parseColor("#575757"));
			dialogTextView.setTextSize(17);
		}

		// 按钮部分布局
		LinearLayout buttonLayout = new LinearLayout(context);
		{
			dialogRootLayout.addView(buttonLayout);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			buttonLayout.setLayoutParams(params);

			int padding = DimensionUtils.dpToPx(context, 10);

			// 10 dp on every side of the row; with each button's inner 5 dp margin, this also
			// leaves 10 dp between the two buttons.
			params.setMargins(padding, padding, padding, padding);
			buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

			// 确定按钮
			Button dlgSure = new Button(context);
			{
				buttonLayout.addView(dlgSure);
				dlgSure.setId(ResourceLookup.getInstance(context).getId(
						"dlg_sure"));

				// Width 0 with weight 1 on both buttons splits the space left after margins
				// equally; for example, a 260 dp row minus the 10 dp inner gap gives each button
				// 125 dp.
				LinearLayout.LayoutParams sureParams = new LinearLayout.LayoutParams(
						0, LinearLayout.LayoutParams.WRAP_CONTENT);
				sureParams.weight = 1;
				dlgSure.setLayoutParams(sureParams);

				int margins = DimensionUtils.dpToPx(context, 5);

				// Set after setLayoutParams; it still applies at the next layout because the
				// button holds this same params object.
				sureParams.setMargins(0, 0, margins, 0);
				dlgSure.setBackgroundDrawable(ButtonDrawables
						.createOrangeButtonDrawable(context));
				dlgSure.setTextColor(Color.parseColor("#ffffff"));
				dlgSure.setTextSize(17);
				dlgSure.setText(ResourceLookup.getInstance(context).getString(
						"pay_btn_sure"));
				
				int buttonPadding =  DimensionUtils.dpToPx(context, 7);
				dlgSure.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
			}

			// 取消按钮
			Button dlgCancel = new Button(context);
			{
				buttonLayout.addView(dlgCancel);
				dlgCancel.setId(ResourceLookup.getInstance(context).getId(
						"dlg_cancel"));

				LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
						0, LinearLayout.LayoutParams.WRAP_CONTENT);
				cancelParams.weight = 1;
				dlgCancel.setLayoutParams(cancelParams);

				// Mirrors the confirm button's right margin, with 5 dp on the left only, so the
				// gap is split evenly between the two buttons.
				cancelParams.setMargins(DimensionUtils.dpToPx(context, 5), 0, 0, 0);
				dlgCancel.setBackgroundDrawable(ButtonDrawables
						.createGrayButtonDrawable(context));
				dlgCancel.setTextColor(Color.parseColor("#ffffff"));
				dlgCancel.setText(ResourceLookup.getInstance(context).getString(
						"pay_btn_cancel"));
				dlgCancel.setTextSize(17);
				
				int buttonPadding =  DimensionUtils.dpToPx(context, 7);
				dlgCancel.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
			}

		}

		dialog.setContentView(dialogRootLayout);

		// Views are looked up by id, which depends on ResourceUtils resolving each name to the id
		// that ResourceLookup set above.
		messageView = (TextView) dialog.findViewById(ResourceUtils.getIdentifier(context,
				"id", "dlg_tv"));
		sureTextView = (TextView) dialog.findViewById(ResourceUtils.getIdentifier(context,
				"id", "dlg_sure_text"));
		cancelTextView = (TextView) dialog.findViewById(ResourceUtils.getIdentifier(
				context, "id", "dlg_cancel_text"));

		sureButton = dialog.findViewById(ResourceUtils.getIdentifier(context, "id",
				"dlg_sure"));
		cancelButton = dialog.findViewById(ResourceUtils.getIdentifier(context, "id",
				"dlg_cancel"));

		// 设置默认的点击事件
		sureButton.setOnClickListener(new CancelButtonListener(dialog));
		// Both buttons start with CancelButtonListener, so either one only dismisses the dialog
		// until a listener is set.
		cancelButton.setOnClickListener(new CancelButtonListener(dialog));
	}

	public final TwoButtonDialog disableCancel() {
		// Blocks cancelling by the back key and by touching outside; both buttons still dismiss
		// through their listeners.
		dialog.setCancelable(false);
		return this;
	}

	public final TwoButtonDialog setOnSureClickListener(
			DismissClickListener clickListener) {
		// Binding the dialog here lets a listener built with the no-arg constructor dismiss this
		// dialog; reusing one listener across dialogs leaves it bound to the last one.
		clickListener.setDialog(dialog);
		sureButton.setOnClickListener(clickListener);
		return this;
	}

	public final TwoButtonDialog setMessage(String message) {
		messageView.setText(message);
		return this;
	}

	public final TwoButtonDialog setOnCancelClickListener(
			DismissClickListener clickListener) {
		// Same binding as the confirm setter, applied to the cancel button, and it replaces the
		// default dismiss-only listener.
		clickListener.setDialog(dialog);
		cancelButton.setOnClickListener(clickListener);
		return this;
	}

	public final void show() {
		dialog.show();
	}

}
