/*
 * Builds, in code, the card payment screen and returns its root RelativeLayout. A scroll view
 * fills the top and stops above a pay button pinned to the bottom. Inside the scroll view are a
 * tinted warning banner with an icon and the text view pay_warn, a bordered box of four rows found
 * by the ids card_type, card_deno, card_num and card_pwd, and two gray notes. The banner and row
 * values get no text here, so callers fill them by looking up those ids. The banner's side border
 * lines come from DividerLineListener, because its height is unknown until layout has run.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2j.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2j.ResourceLookup;
import com.fentenix.pay.mobile.iapppaysecservice.res2j.a.ShapeDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.res2j.a.ButtonDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DimensionUtils;

/**
 * 插卡布局
 *
 */
public final class CardFormView {

	public static View buildCardView(Context context) {
		RelativeLayout relativeLayout = new RelativeLayout(context);
		LayoutParams relativeparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		relativeLayout.setLayoutParams(relativeparams);
		ScrollView scrollView = new ScrollView(context);
		RelativeLayout.LayoutParams scrollrParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		scrollView.setLayoutParams(scrollrParams);
		scrollrParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		// The result of getInstance(context) is discarded; every static ResourceLookup.getId or
		// getString call in this method comes directly after such a call.
		ResourceLookup.getInstance(context);
		// The scroll view is placed above the view with the pay_pay_btn id, which is the button
		// added to this same RelativeLayout at the end of the method. RelativeLayout resolves this
		// sibling rule at layout time, so the button can be added later, but both must use the
		// same id or the scroll area would run under the button.
		scrollrParams.addRule(RelativeLayout.ABOVE, ResourceLookup.getId("pay_pay_btn"));
		scrollView.setScrollbarFadingEnabled(false);
		relativeLayout.addView(scrollView);
		LinearLayout linearLayout = new LinearLayout(context);
		LayoutParams linearLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linearLayout.setLayoutParams(linearLayoutParams);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(linearLayout);
		RelativeLayout relativeLayout1 = new RelativeLayout(context);
		LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// setMargins takes pixels, so these side margins are 3 px at any screen density, unlike
		// the dp-converted paddings.
		layParams.setMargins(3, 0, 3, 0);
		int padding = DimensionUtils.dpToPx(context, 5);
		relativeLayout1.setLayoutParams(layParams);
		relativeLayout1.setBackgroundColor(Color.parseColor("#ebf6fb"));
		linearLayout.addView(relativeLayout1);
		View view = new View(context);
		// This is a 1 px high line in the banner's border color, pinned to the banner's bottom
		// edge.
		RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		l.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		view.setBackgroundColor(Color.parseColor("#b2d6ee"));
		view.setLayoutParams(l);
		relativeLayout1.addView(view);
		LinearLayout linearLayout2 = new LinearLayout(context);
		// The side border lines need the banner's measured height, which is zero until the first
		// layout pass. They are therefore added by a global layout listener instead of here.
		linearLayout2.getViewTreeObserver()
				.addOnGlobalLayoutListener(new DividerLineListener(linearLayout2, context, relativeLayout1));
		RelativeLayout.LayoutParams layParams2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		relativeLayout1.addView(linearLayout2);
		int padding2 = DimensionUtils.dpToPx(context, 7);
		int padding3 = DimensionUtils.dpToPx(context, 10);
		linearLayout2.setPadding(padding2, padding2, padding2, padding2);
		layParams2.addRule(RelativeLayout.CENTER_VERTICAL);
		linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout2.setLayoutParams(layParams2);
		ImageView imageView = new ImageView(context);
		int imageWidth = 28;
		int j = DimensionUtils.dpToPx(context, imageWidth);
		// The icon is a square of 28 dp converted to pixels, so it keeps its size across
		// densities; CENTER_INSIDE scales the drawable down to fit without cropping.
		LinearLayout.LayoutParams ImageParams = new LinearLayout.LayoutParams(j, j);
		imageView.setLayoutParams(ImageParams);
		ImageParams.gravity = Gravity.CENTER_VERTICAL;
		imageView.setImageDrawable(ResourceLookup.getInstance(context).getDrawable("pay_warnicon"));
		imageView.setScaleType(ScaleType.CENTER_INSIDE);
		linearLayout2.addView(imageView);
		TextView textView = new TextView(context);
		ResourceLookup.getInstance(context);
		// No text is set on this view; the pay_warn id lets a caller find it and fill in the
		// warning message.
		textView.setId(ResourceLookup.getId("pay_warn"));
		int marginLeft = DimensionUtils.dpToPx(context, 3);
		LinearLayout.LayoutParams textWarnParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		textWarnParams.setMargins(marginLeft, 0, 0, 0);
		textWarnParams.gravity = Gravity.CENTER_VERTICAL;
		textView.setLayoutParams(textWarnParams);
		textView.setTextColor(Color.parseColor("#3e3e3e"));
		textView.setTextSize(15);
		linearLayout2.addView(textView);
		LinearLayout linearLayout3 = new LinearLayout(context);
		LinearLayout.LayoutParams layParams3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		linearLayout3.setLayoutParams(layParams3);
		layParams3.setMargins(padding3, padding3, padding3, padding3);
		linearLayout3.setOrientation(LinearLayout.VERTICAL);
		// The bordered box holds the four form rows, separated by 1 px gray dividers; no divider
		// follows the last row.
		linearLayout3.setBackgroundDrawable(ShapeDrawables.createBorderedBoxDrawable(context));
		linearLayout.addView(linearLayout3);
		FrameLayout frameLayout = new FrameLayout(context);
		ResourceLookup.getInstance(context);
		frameLayout.setId(ResourceLookup.getId("card_type"));
		frameLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		linearLayout3.addView(frameLayout);
		frameLayout.setPadding(padding3, padding3, padding3, padding3);
		// Both CardRowView rows carry the same child ids (tv, spr, text1, icon1). A lookup by
		// those ids must start from the enclosing frame, card_type or card_deno, because from the
		// root findViewById would return the first row's view.
		frameLayout.addView(CardRowView.buildCardRow(context));
		View divider1 = new View(context);
		linearLayout3.addView(divider1);
		divider1.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
		divider1.setBackgroundColor(Color.parseColor("#b0b0b0"));
		FrameLayout frameLayout1 = new FrameLayout(context);
		ResourceLookup.getInstance(context);
		frameLayout1.setId(ResourceLookup.getId("card_deno"));
		frameLayout1.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		linearLayout3.addView(frameLayout1);
		frameLayout1.setPadding(padding3, padding3, padding3, padding3);
		frameLayout1.addView(CardRowView.buildCardRow(context));
		View divider2 = new View(context);
		linearLayout3.addView(divider2);
		divider2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
		divider2.setBackgroundColor(Color.parseColor("#b0b0b0"));
		FrameLayout frameLayout2 = new FrameLayout(context);
		ResourceLookup.getInstance(context);
		frameLayout2.setId(ResourceLookup.getId("card_num"));
		frameLayout2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		linearLayout3.addView(frameLayout2);
		// The two input rows get 5 dp top and bottom padding instead of the 10 dp used for the
		// selection rows above, while keeping 10 dp at the sides.
		frameLayout2.setPadding(padding3, padding, padding3, padding);
		frameLayout2.addView(InputRowLayout.createInputRow(context));
		View divider3 = new View(context);
		linearLayout3.addView(divider3);
		divider3.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
		divider3.setBackgroundColor(Color.parseColor("#b0b0b0"));
		FrameLayout frameLayout3 = new FrameLayout(context);
		ResourceLookup.getInstance(context);
		frameLayout3.setId(ResourceLookup.getId("card_pwd"));
		frameLayout3.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		linearLayout3.addView(frameLayout3);
		frameLayout3.setPadding(padding3, padding, padding3, padding);
		frameLayout3.addView(InputRowLayout.createInputRow(context));
		LinearLayout linearLayout4 = new LinearLayout(context);
		linearLayout.addView(linearLayout4);
		LinearLayout.LayoutParams layParams4 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		int marginLeftRight = DimensionUtils.dpToPx(context, 15);
		layParams4.setMargins(marginLeftRight, 0, marginLeftRight, 0);
		linearLayout4.setLayoutParams(layParams4);
		int padding4 = DimensionUtils.dpToPx(context, 2);
		linearLayout4.setPadding(0, padding4, 0, padding4);
		linearLayout4.setOrientation(LinearLayout.VERTICAL);
		TextView warnTextView = new TextView(context);
		linearLayout4.addView(warnTextView);
		warnTextView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		warnTextView.setTextColor(Color.parseColor("#a9a9a9"));
		warnTextView.setTextSize(15);
		ResourceLookup.getInstance(context);
		// The empty Object array passes no format arguments to the string lookup.
		warnTextView.setText(ResourceLookup.getString("pay_creditcard_warn", new Object[0]));
		TextView tipTextView = new TextView(context);
		linearLayout4.addView(tipTextView);
		tipTextView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		tipTextView.setTextColor(Color.parseColor("#a9a9a9"));
		tipTextView.setTextSize(15);
		ResourceLookup.getInstance(context);
		tipTextView.setText(ResourceLookup.getString("pay_card_tip", new Object[0]));
		Button button = new Button(context);
		ResourceLookup.getInstance(context);
		button.setId(ResourceLookup.getId("pay_pay_btn"));
		// The button goes straight into the root RelativeLayout, not into the scroll view, so it
		// stays visible at the bottom while the form scrolls.
		relativeLayout.addView(button);
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		button.setLayoutParams(relativeParams);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		relativeParams.setMargins(padding3, padding3, padding3, padding3);
		// The button has an orange background and white 17 sp text. Padding is set after the
		// background because setting a background drawable can replace the view's padding with the
		// drawable's own.
		button.setBackgroundDrawable(ButtonDrawables.createOrangeButtonDrawable(context));
		button.setTextColor(Color.parseColor("#ffffff"));
		button.setTextSize(17);
		ResourceLookup.getInstance(context);
		button.setText(ResourceLookup.getString("pay_pay_btn", new Object[0]));
		button.setPadding(padding2, padding2, padding2, padding2);
		// Only the root is returned; callers reach the inner views through the ids assigned above.
		return relativeLayout;
	}
}
