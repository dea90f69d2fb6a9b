/*
 * Adds 1 px vertical border lines at the left and right edges of a parent RelativeLayout once
 * layout has given that parent a height.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2j.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

final class DividerLineListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final LinearLayout watchedLayout;
	final Context context;
	final RelativeLayout parent;

	DividerLineListener(LinearLayout watchedLayout, Context context, RelativeLayout parent) {
		this.watchedLayout = watchedLayout;
		this.context = context;
		this.parent = parent;
	}

	@Override
	public final void onGlobalLayout() {
		// Removing itself first makes this run once. The views added below trigger another layout
		// pass that would otherwise add more lines.
		watchedLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		View divider = new View(context);
		// The lines take the parent's height at this first layout and do not follow later changes.
		int height = parent.getHeight();
		RelativeLayout.LayoutParams dividerLayParams = new RelativeLayout.LayoutParams(1, height);
		dividerLayParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		divider.setBackgroundColor(Color.parseColor("#b2d6ee"));
		divider.setLayoutParams(dividerLayParams);
		parent.addView(divider);
		View divider2 = new View(context);
		RelativeLayout.LayoutParams dividerLayParams2 = new RelativeLayout.LayoutParams(1, height);
		dividerLayParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		divider2.setBackgroundColor(Color.parseColor("#b2d6ee"));
		divider2.setLayoutParams(dividerLayParams2);
		parent.addView(divider2);
	}
}
