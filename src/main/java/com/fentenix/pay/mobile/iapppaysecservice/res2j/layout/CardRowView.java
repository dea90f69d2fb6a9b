/*
 * Builds one selection row: a left label with the id tv and, to its right, a clickable container
 * with the id spr. The container holds a right-aligned value text (android.R.id.text1) and a 17 dp
 * icon (android.R.id.icon1) at its right edge. No text or image is set here; the caller fills the
 * label and value and handles clicks on the container.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2j.layout;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2j.ResourceLookup;
import com.fentenix.pay.mobile.iapppaysecservice.res2j.a.ButtonDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DimensionUtils;

/**
 * 插卡布局
 *
 */
public final class CardRowView {

	public static View buildCardRow(Context context) {
		RelativeLayout relativeLayout = new RelativeLayout(context);
		relativeLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		TextView leftTextView = new TextView(context);
		relativeLayout.addView(leftTextView);
		ResourceLookup.getInstance(context);
		leftTextView.setId(ResourceLookup.getId("tv"));
		RelativeLayout.LayoutParams pinzhengParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		pinzhengParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		pinzhengParam.addRule(RelativeLayout.CENTER_VERTICAL);
		leftTextView.setLayoutParams(pinzhengParam);
		leftTextView.setTextColor(Color.parseColor("#575757"));
		leftTextView.setTextSize(16);

		RelativeLayout linearLayout3 = new RelativeLayout(context);
		relativeLayout.addView(linearLayout3);
		// The container is the click target. duplicateParentStateEnabled on the icon makes it take
		// its drawable state from the container, so its background reacts to touches anywhere in
		// the container, not only on the icon.
		linearLayout3.setClickable(true);
		ResourceLookup.getInstance(context);
		linearLayout3.setId(ResourceLookup.getId("spr"));
		RelativeLayout.LayoutParams layParams3 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		layParams3.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		ResourceLookup.getInstance(context);
		// Placed right of the label, the value area takes the rest of the row width after a 5 dp
		// gap.
		layParams3.addRule(RelativeLayout.RIGHT_OF, ResourceLookup.getId("tv"));
		linearLayout3.setLayoutParams(layParams3);
		int padding = DimensionUtils.dpToPx(context, 5);
		layParams3.setMargins(padding, 0, 0, 0);
		linearLayout3.setBackgroundResource(android.R.color.transparent);

		TextView textView = new TextView(context);
		RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		textViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		// LEFT_OF refers to the icon, a sibling added afterwards. RelativeLayout resolves it at
		// layout time, so the text ends 5 dp before the icon instead of running under it.
		textViewParams.addRule(RelativeLayout.LEFT_OF, android.R.id.icon1);
		textViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		textViewParams.setMargins(0, 0, padding, 0);
		textView.setLayoutParams(textViewParams);
		textView.setId(android.R.id.text1);
		textView.setGravity(Gravity.RIGHT);
		textView.setSingleLine(true);
		// Text that does not fit on the single line is cut off. A marquee only scrolls while the
		// view is selected, and nothing here selects it.
		textView.setEllipsize(TruncateAt.MARQUEE);
		textView.setTextColor(Color.parseColor("#0c5798"));
		textView.setTextSize(17);
		linearLayout3.addView(textView);

		ImageView imageView = new ImageView(context);
		imageView.setDuplicateParentStateEnabled(true);
		linearLayout3.addView(imageView);
		imageView.setId(android.R.id.icon1);
		int imageViewHW = 17;
		int j = DimensionUtils.dpToPx(context, imageViewHW);
		RelativeLayout.LayoutParams ImageParams = new RelativeLayout.LayoutParams(j, j);
		imageView.setLayoutParams(ImageParams);
		ImageParams.setMargins(0, 0, padding, 0);
		ImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ImageParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		imageView.setScaleType(ScaleType.CENTER_INSIDE);
		imageView.setBackgroundDrawable(ButtonDrawables.createImageButtonDrawable(context));
		return relativeLayout;
	}
}
