package com.fentenix.pay.mobile.iapppaysecservice.ui;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

/**
 * GridView that takes the full height of its rows, so it shows every row inside a ScrollView.
 */
public final class MyGridView extends GridView {

	public MyGridView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with the largest size lets the grid measure to the height of all its rows.
		super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
	}
}
