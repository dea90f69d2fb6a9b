/*
 * Click listener that flips the owning page's selecting flag and shows or hides three detail views
 * to match, swapping the arrow's background between up and down drawables. Because the flag lives
 * on the page, other code that toggles it stays in step with this view state.
 */
package com.fentenix.pay.mobile.iapppaysecservice.pages.main;

import android.view.View;
import android.widget.ImageView;

import com.fentenix.pay.mobile.iapppaysecservice.res2j.ResourceLookup;

final class ArrowToggleListener implements View.OnClickListener {

	final ImageView arrow;
	final View detailOne;
	final View detailTwo;
	final View detailThree;
	final MainPayPage owner;

	ArrowToggleListener(MainPayPage page, ImageView arrowView,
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
		// The flag is flipped before the test, so the branch reads the new value: a click while
		// collapsed (false) expands.
		page.selecting = !page.selecting;
		if (owner.selecting) {
			arrow.setBackgroundDrawable(ResourceLookup.getInstance(owner.activity).getDrawable("pay_arrow_up"));

			detailOne.setVisibility(View.VISIBLE);
			detailTwo.setVisibility(View.VISIBLE);
			
			detailThree.setVisibility(View.VISIBLE);
		} else {
			arrow.setBackgroundDrawable(ResourceLookup.getInstance(owner.activity).getDrawable("pay_arrow_down"));
			detailOne.setVisibility(View.GONE);
			detailTwo.setVisibility(View.GONE);
			detailThree.setVisibility(View.GONE);
		}
	}
}
