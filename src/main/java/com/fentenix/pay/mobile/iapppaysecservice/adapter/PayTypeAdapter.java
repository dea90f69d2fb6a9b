/*
 * Supplies payment-method cells to an Android list or grid, building each cell in code rather than
 * from XML. A new cell is a 75dp square framed with a state-dependent background and holds a
 * centered vertical column: a 40dp icon, a label, and a small spacer. The icon and label views are
 * cached in a ViewHolder stored as the view's tag, so a recycled cell skips building and lookup.
 * Every call then sets the label to the type's name and the icon to a drawable named after its
 * type id.
 */
package com.fentenix.pay.mobile.iapppaysecservice.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.protocol.schema.PayType;
import com.fentenix.pay.mobile.iapppaysecservice.res2j.ResourceLookup;
import com.fentenix.pay.mobile.iapppaysecservice.res2j.a.ShapeDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DimensionUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;

import java.util.ArrayList;

public final class PayTypeAdapter extends BaseAdapter {
	/**
	 * Raw list whose elements getView casts to PayType; any other element type fails with
	 * ClassCastException. It is the caller's own list instance, so changes to it show on the next
	 * notify or redraw.
	 */
	private ArrayList items;
	private Activity activity;

	public PayTypeAdapter(Activity pActivity, ArrayList pItems) {
		activity = pActivity;
		items = pItems;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int index) {
		return items.get(index);
	}

	@Override
	public final long getItemId(int index) {
		// The id is simply the position, so ids are not stable if the list is reordered.
		return index;
	}

	@Override
	public final View getView(int index, View convertView, ViewGroup parent) {
		PayType info = (PayType) items.get(index);
		String name = info.getName();
		// A new view tree is built when there is nothing to recycle, or when the recycled view
		// carries no holder tag and so was not built here.
		if (convertView == null || convertView != null && convertView.getTag() == null) {
			ViewHolder holder = new ViewHolder();
			Activity act = this.activity;
			android.widget.FrameLayout.LayoutParams frameParams;
			FrameLayout framelayout = new FrameLayout(act);
			// The outer FrameLayout is what gets returned; it lets the inner cell take fixed 75dp
			// by 75dp FrameLayout params.
			convertView = framelayout;
			RelativeLayout relativelayout = new RelativeLayout(act);
			framelayout.addView(relativelayout);
			frameParams = new android.widget.FrameLayout.LayoutParams(DimensionUtils.dpToPx(act, 75), DimensionUtils.dpToPx(act, 75));
			relativelayout.setLayoutParams(frameParams);
			// Makes the cell mirror its parent's pressed and focused state, so the background
			// below reacts when the list item is touched.
			relativelayout.setDuplicateParentStateEnabled(true);
			StateListDrawable stateListDrawable = new StateListDrawable();
			// With three colors the stops fall at bottom, middle and top, so the lower half is
			// flat grey and the upper half fades to white.
			int[] colors = new int[]{
					Color.parseColor("#e8ecef"),
					Color.parseColor("#e8ecef"),
					Color.parseColor("#ffffff")};
			GradientDrawable desel = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
			desel.setShape(GradientDrawable.RECTANGLE);
			desel.setStroke(1, Color.parseColor("#d5d4cf"));
			desel.setCornerRadius(DimensionUtils.dpToPx(act, 5));
			
			Drawable sel1 = ShapeDrawables.createGoldGradientDrawable(act);
			Drawable sel = ShapeDrawables.createGoldGradientDrawable(act);

			// A StateListDrawable uses the first entry whose states all match, so combined states
			// go first and the empty set, which matches anything, must stay last as the fallback.
			stateListDrawable.addState(new int[]{android.R.attr.state_enabled,android.R.attr.state_focused}, sel1);
			stateListDrawable.addState(new int[]{android.R.attr.state_pressed,android.R.attr.state_enabled}, sel);
			stateListDrawable.addState(new int[]{android.R.attr.state_focused}, sel1);
			stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, sel);
			stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, desel);
			stateListDrawable.addState(new int[]{}, desel);
			relativelayout.setBackgroundDrawable(stateListDrawable);
			LinearLayout linearlayout;
			android.widget.RelativeLayout.LayoutParams layoutparams;
			linearlayout = new LinearLayout(act);
			layoutparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			linearlayout.setLayoutParams(layoutparams);
			// Centers the column in the cell.
			layoutparams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			linearlayout.setOrientation(LinearLayout.VERTICAL);
			relativelayout.addView(linearlayout);
			android.widget.LinearLayout.LayoutParams layoutparams1;

			ImageView imageview1 = new ImageView(act);
			linearlayout.addView(imageview1);
			ResourceLookup.getInstance(act);
			imageview1.setId(ResourceLookup.getId("pay_btn_img"));
			// The same 3dp serves as the icon's top margin and as the spacer's height, keeping the
			// top and bottom padding equal.
			int pad = DimensionUtils.dpToPx(act, 3);
			int btnSize = DimensionUtils.dpToPx(act, 40);
			layoutparams1 = new LinearLayout.LayoutParams(btnSize, btnSize);
			layoutparams1.setMargins(0, pad, 0, 0);
			imageview1.setLayoutParams(layoutparams1);
			// Centers the icon horizontally; setting it after setLayoutParams still
			// applies because the view holds this same params object.
			layoutparams1.gravity = Gravity.CENTER_HORIZONTAL;
			TextView textview = new TextView(act);
			linearlayout.addView(textview);
			ResourceLookup.getInstance(act);
			textview.setId(ResourceLookup.getId("pay_btn_text"));
			android.widget.LinearLayout.LayoutParams layoutparams2 = new android.widget.LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			textview.setLayoutParams(layoutparams2);
			layoutparams2.gravity = Gravity.CENTER_HORIZONTAL;
			textview.setTextColor(Color.parseColor("#668292"));
			textview.setTextSize(12f);
			ResourceLookup.getInstance(act);
			textview.setText(ResourceLookup.getString("pay_pay_content", new Object[0]));
			View view = new View(act);
			linearlayout.addView(view);
			// Zero-width spacer that only adds 3dp of height under the label.
			android.widget.LinearLayout.LayoutParams layoutparams3 = new android.widget.LinearLayout.LayoutParams(
					0, pad);
			view.setLayoutParams(layoutparams3);
			// Caching both views here means recycled cells only need a tag read, not a
			// findViewById.
			holder.icon = (ImageView) convertView.findViewById(ResourceUtils.getId("pay_btn_img"));
			holder.label = (TextView) convertView.findViewById(ResourceUtils.getId("pay_btn_text"));
			convertView.setTag(holder);
		}
		// Reached for both new and recycled cells; a recycled view whose tag is not a ViewHolder
		// would fail on this cast.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.label.setText(name);
		// The icon drawable name comes from the type id, so type 3 loads pay_type_3.
		holder.icon.setImageDrawable(ResourceLookup.getInstance(activity).getDrawable("pay_type_" + info.getType()));
		return convertView;
	}

	/**
	 * Per-cell cache of the icon and label views, kept as the cell's tag.
	 */
	final class ViewHolder {
		ImageView icon;
		TextView label;
	}
}
