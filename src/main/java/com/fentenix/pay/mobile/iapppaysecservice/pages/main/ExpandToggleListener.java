/*
 * Click listener that flips the owning page's shared selecting flag, then shows or hides three
 * detail views and swaps the arrow between up and down drawables to match. Each expand, but not
 * collapse, also records event 202 through the EventReporter singleton.
 */
package com.fentenix.pay.mobile.iapppaysecservice.pages.main;

import android.view.View;
import android.widget.ImageView;

import com.fentenix.pay.stats.EventReporter;
import com.fentenix.pay.mobile.iapppaysecservice.res2j.ResourceLookup;

final class ExpandToggleListener implements View.OnClickListener {

	final ImageView arrow;
	final View detailOne;
	final View detailTwo;
	final View detailThree;
	final MainPayPage owner;

	ExpandToggleListener(MainPayPage page, ImageView arrowView,
			View detailView1, View detailView2, View detailView3) {
		owner = page;
		arrow = arrowView;
		detailOne = detailView1;
		detailTwo = detailView2;
		detailThree = detailView3;
	}

	@Override
	public final void onClick(View view) {
		MainPayPage page = owner;
		// Flipped before the test, so the branch sees the new value and a click while collapsed
		// expands.
		page.selecting = !page.selecting;
		if (owner.selecting) {
			arrow.setBackgroundDrawable(ResourceLookup.getInstance(owner.activity).getDrawable("pay_arrow_up"));

			detailOne.setVisibility(View.VISIBLE);
			detailTwo.setVisibility(View.VISIBLE);
			
			detailThree.setVisibility(View.VISIBLE);
			EventReporter.getInstance(owner.activity).saveEvent(202);
		} else {
			arrow.setBackgroundDrawable(ResourceLookup.getInstance(owner.activity).getDrawable("pay_arrow_down"));
			detailOne.setVisibility(View.GONE);
			detailTwo.setVisibility(View.GONE);
			detailThree.setVisibility(View.GONE);
		}
	}
}
