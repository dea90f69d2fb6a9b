/*
 * Handles the reply to the order request from HuaJianPayHandler.startOrder. On a zero return code
 * it builds the SMS body and display text, resets the stored send status, arms 30 retries and
 * registers the send receiver. It then shows a non-cancelable confirmation dialog whose buttons
 * hand control to HuaJianSendClickListener or HuaJianCancelClickListener. createDialogContent
 * builds that dialog's views in code and tags them with ids that onResult later looks up.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentenix.pay.api.android.PayManager;
import com.fentenix.pay.mobile.protocol.response.PayResult;
import com.fentenix.pay.mobile.protocol.response.PayTransIdResult;
import com.fentenix.pay.mobile.iapppaysecservice.callback.BasePayCallback;
import com.fentenix.pay.mobile.iapppaysecservice.res2j.ResourceLookup;
import com.fentenix.pay.mobile.iapppaysecservice.res2j.a.ButtonDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.res2j.a.ShapeDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.ui.SdkDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DimensionUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LogUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;

final class HuaJianResultCallback extends BasePayCallback {

	final HuaJianPayHandler owner;

	HuaJianResultCallback(HuaJianPayHandler owner, Activity activity, String msg) {
		super(activity, msg);
		this.owner = owner;
	}

	@Override
	public final void onResult(PayResult result) {
		// Base handling runs first for every result; a nonzero return code stops here, before the
		// receiver is registered, so no teardown is needed.
		super.onResult(result);
		if (result.getRetCode() == 0) {
			// A zero code is taken to mean a PayTransIdResult; selectedDenomination is non-null
			// here because startPay calls startOrder only after setting it.
			PayTransIdResult transIdResult = (PayTransIdResult) result;
			String transId = transIdResult.transId;
			// For example, name "A", code "B" and transId "T1" give the SMS body "A#B#T1".
			owner.payInfo = owner.selectedDenomination.name
					+ "#"
					+ owner.selectedDenomination.code + "#" + transId;
			// Shown to the user in the tip text only; the SMS itself carries payInfo.
			owner.smsContent = PayManager.getInstance()
					.getmPricingMessageResponse().getSmsContentPrefix()
					+ PayManager.getInstance().getmPricingMessageResponse()
							.getSmsContentSuffix();
			// Clears any status left from an earlier attempt, so the first check after sending
			// cannot read a stale 1 or 2.
			owner.resetSendStatus();
			LogUtils.log("HuaJianPayHandler", "firstSend()", "Send first sms");
			owner.retryCount = 30;

			// Listens for the broadcast fired by the sent PendingIntent in
			// HuaJianSendClickListener; it must stay paired with a single unregisterSmsReceiver
			// call.
			owner.activity.registerReceiver(owner.sendReceiver,
					owner.smsSendFilter);

			LogUtils.log("HuaJianPayHandler", "firstSend()",
					"registerReceiver huajian");
			
			final SdkDialog dialog = new SdkDialog(owner.activity);
			View contentView = createDialogContent(owner.activity);
			// findViewById finds these views only if ResourceUtils.getIdentifier returns the same
			// id that ResourceLookup.getId set in createDialogContent; otherwise tip is null and
			// setText throws NullPointerException.
			TextView tip = (TextView) contentView.findViewById(ResourceUtils
					.getIdentifier(owner.activity, "id", "ld_tip"));
			TextView lt_kefu = (TextView) contentView.findViewById(ResourceUtils
					.getIdentifier(owner.activity, "id", "ld_kefu"));
			// The template gets the destination number, the SMS text and the amount, which is id
			// divided by 100 and printed with two decimals, so id "600" shows as 6.00.
			tip.setText(ResourceLookup.getInstance(owner.activity)
					.getString(
							"pay_send_sms_tip",
							owner.selectedDenomination.extra,
							owner.smsContent,
							String.format("%2.2f",
									Integer.parseInt(owner.selectedDenomination.id) / 100.0)));
			lt_kefu.setVisibility(View.GONE);
			contentView.findViewById(
					ResourceUtils.getIdentifier(owner.activity, "id", "ld_sure"))
					.setOnClickListener(new HuaJianSendClickListener(owner, dialog));
			contentView.findViewById(
					ResourceUtils.getIdentifier(owner.activity, "id", "ld_cancel"))
					.setOnClickListener(new HuaJianCancelClickListener(owner, dialog));
			dialog.setDialogView(contentView);
			// Back press cannot close the dialog, so one of its two buttons must end it, either
			// continuing the flow or tearing it down.
			dialog.setCancelable(false);
			dialog.show();
			
		}
	}
	
	/**
	 * Builds a white box holding a 280 dp vertical column: an orange 20 sp title with fixed text,
	 * the "ld_tip" and "ld_kefu" text views, and a row with the "ld_sure" and "ld_cancel" buttons.
	 * The ids come from ResourceLookup.getId so that onResult can find the views.
	 */
	public static View createDialogContent(Context context) {
		FrameLayout content = new FrameLayout(context);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		content.setBackgroundDrawable(ShapeDrawables.createWhiteBoxDrawable(context));
		content.setLayoutParams(params);
		
		LinearLayout container = new LinearLayout(context);
		int width = DimensionUtils.dpToPx(context, 280);
		container.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
		container.setOrientation(LinearLayout.VERTICAL);
		content.addView(container);
		
		TextView title = new TextView(context);
		container.addView(title);
		title.setId(ResourceLookup.getInstance(context).getId("ld_tip_title"));
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		int margin = DimensionUtils.dpToPx(context, 10);
		titleParams.setMargins(margin, margin, margin, 0);
		title.setLayoutParams(titleParams);
		title.setText("\u6e29\u99a8\u63d0\u793a:");
		title.setTextColor(Color.parseColor("#ff7800"));
		title.setTextSize(20);
		
		TextView tip = new TextView(context);
		container.addView(tip);
		tip.setId(ResourceLookup.getInstance(context).getId("ld_tip"));
		LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		int smallMargin = DimensionUtils.dpToPx(context, 5);
		tipParams.setMargins(margin, smallMargin, margin, 0);
		tip.setLayoutParams(tipParams);
		tip.setTextColor(Color.parseColor("#000000"));
		tip.setTextSize(16);
		
		TextView kefu = new TextView(context);
		container.addView(kefu);
		kefu.setId(ResourceLookup.getInstance(context).getId("ld_kefu"));
		LinearLayout.LayoutParams kefuParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		kefuParams.setMargins(margin, smallMargin, margin, 0);
		kefu.setLayoutParams(kefuParams);
		kefu.setTextColor(Color.parseColor("#000000"));
		kefu.setTextSize(16);
		
		LinearLayout buttonContainer = new LinearLayout(context);
		container.addView(buttonContainer);
		LinearLayout.LayoutParams buttonContainerParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonContainer.setLayoutParams(buttonContainerParams);
		// The margins are set on the params object after setLayoutParams; the view holds that same
		// object, so the margins still apply at layout.
		buttonContainerParams.setMargins(margin, margin, margin, margin);
		buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
		
		Button sureBtn = new Button(context);
		sureBtn.setId(ResourceLookup.getInstance(context).getId("ld_sure"));
		buttonContainer.addView(sureBtn);
		// Width 0 with weight 1 on both buttons splits the row's width evenly between them, after
		// the 5 dp margins that face each other.
		LinearLayout.LayoutParams sureParams = new LinearLayout.LayoutParams(
				0,LinearLayout.LayoutParams.WRAP_CONTENT);
		sureParams.weight = 1;
		sureBtn.setLayoutParams(sureParams);
		sureParams.setMargins(0, 0, smallMargin, 0);
		sureBtn.setBackgroundDrawable(ButtonDrawables.createOrangeButtonDrawable(context));
		sureBtn.setTextColor(Color.parseColor("#ffffff"));
		sureBtn.setTextSize(17);
		sureBtn.setText(ResourceLookup.getInstance(context).getString("pay_btn_sure"));
		int margin2 = DimensionUtils.dpToPx(context, 7);
		sureBtn.setPadding(margin2, margin2, margin2, margin2);
		
		Button cancelBtn = new Button(context);
		cancelBtn.setId(ResourceLookup.getInstance(context).getId("ld_cancel"));
		buttonContainer.addView(cancelBtn);
		LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
				0,LinearLayout.LayoutParams.WRAP_CONTENT);
		cancelParams.weight = 1;
		cancelBtn.setLayoutParams(cancelParams);
		cancelParams.setMargins(smallMargin, 0, 0, 0);
		cancelBtn.setBackgroundDrawable(ButtonDrawables.createGrayButtonDrawable(context));
		cancelBtn.setTextColor(Color.parseColor("#ffffff"));
		cancelBtn.setText(ResourceLookup.getInstance(context).getString("pay_btn_cancel"));
		cancelBtn.setTextSize(17);
		cancelBtn.setPadding(margin2, margin2, margin2, margin2);
		
		return content;
	}

}
