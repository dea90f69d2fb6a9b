/*
 * Builds a one-button message dialog in code: a vertical white box holding a message TextView
 * above a centred orange confirm button. Setters return this for chaining, and show displays the
 * SdkDialog. By default the button only dismisses the dialog. setOnSureClickListener replaces that
 * listener and binds it to this dialog, so a click dismisses first and then runs the listener's
 * hook.
 */
package com.fentenix.pay.mobile.iapppaysecservice.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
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

public final class SingleButtonDialog {
	
	private SdkDialog dialog;
	
	private TextView messageView;
	
	private View sureButton;
	
	@SuppressWarnings("deprecation")
	public SingleButtonDialog(Activity context) {
		dialog = new SdkDialog(context);
		
		// 对话框根视图
		LinearLayout dialogRootLayout = new LinearLayout(context);
		{
			dialogRootLayout.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			// A 280 dp minimum width keeps the box from shrinking to the width of a short message.
			dialogRootLayout.setMinimumWidth(DimensionUtils.dpToPx(context, 280));
			dialogRootLayout.setBackgroundDrawable(ShapeDrawables.createWhiteBoxDrawable(context));
			dialogRootLayout.setOrientation(LinearLayout.VERTICAL);
		}
		
		// 文字部分
		TextView dialogTextView = new TextView(context);
		{
			dialogRootLayout.addView(dialogTextView);
			dialogTextView.setId(ResourceLookup.getInstance(context).getId("dlg_tv"));
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			dialogTextView.setLayoutParams(params);
			
			int margins = DimensionUtils.dpToPx(context, 15);
			// Changing params after setLayoutParams still works because the view holds this same
			// object; there is no bottom margin because the button's 10 dp top margin provides the
			// gap.
			params.setMargins(margins, margins, margins, 0);
			dialogTextView.setTextColor(Color.parseColor("#575757"));
			dialogTextView.setTextSize(17); 
		}
		
		// 确定按钮
		Button dlgSure = new Button(context);
		{
			dialogRootLayout.addView(dlgSure);
			dlgSure.setId(ResourceLookup.getInstance(context).getId("dlg_sure"));
			
			// The button has a fixed size of 150 by 36 dp rather than wrapping its text, and is
			// centred by gravity.
			LinearLayout.LayoutParams sureParams = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(context, 150), DimensionUtils.dpToPx(context, 36)); 
			sureParams.gravity = Gravity.CENTER_HORIZONTAL;
			
			int margins = DimensionUtils.dpToPx(context, 10);
			// The 25 dp bottom margin, against 10 dp on the other sides, leaves extra space
			// between the button and the box edge.
			sureParams.setMargins(margins, margins,  margins, DimensionUtils.dpToPx(context, 25));
			dlgSure.setLayoutParams(sureParams);
			dlgSure.setBackgroundDrawable(ButtonDrawables.createOrangeButtonDrawable(context));
			dlgSure.setTextColor(Color.parseColor("#ffffff"));
			dlgSure.setTextSize(17);
			dlgSure.setText(ResourceLookup.getInstance(context).getString("pay_btn_sure"));
			
			int buttonPadding =  DimensionUtils.dpToPx(context, 7);
			dlgSure.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
		}
		
		dialog.setContentView(dialogRootLayout);
		
		// The views are found again by id, which works only when ResourceUtils resolves dlg_tv and
		// dlg_sure to the ids ResourceLookup assigned above.
		messageView = (TextView)dialog.findViewById(ResourceUtils.getIdentifier(context, "id", "dlg_tv"));
		sureButton = dialog.findViewById(ResourceUtils.getIdentifier(context, "id", "dlg_sure"));
		// Default listener, so the button still dismisses the dialog when no listener is set.
		sureButton.setOnClickListener(new SureButtonListener(dialog));
	}
	
	public final SingleButtonDialog setOnSureClickListener(DismissClickListener clickListener) {
		// Binding the listener to this dialog lets one built with the no-arg constructor dismiss
		// it; a listener reused across dialogs stays bound to the last one.
		clickListener.setDialog(dialog);
		sureButton.setOnClickListener(clickListener);
		return this;
	}
	
	public final SingleButtonDialog setMessage(String message) {
		messageView.setText(message);
		return this;
	}
	
	public final void show() {
		dialog.show();
	}

	public final SingleButtonDialog disableCancel() {
		// Blocks cancelling by the back key and by touching outside; the button still dismisses
		// through its listener.
		dialog.setCancelable(false);
		return this;
	}
}
