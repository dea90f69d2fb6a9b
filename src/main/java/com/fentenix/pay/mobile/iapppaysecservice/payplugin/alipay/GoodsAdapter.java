/*
 * Adapter over an untyped list whose elements must be GoodsBuilder.Goods; each row is a single
 * TextView showing the title, body and price on three lines.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One TextView per demo goods item: title, body and price.
 */
final class GoodsAdapter extends BaseAdapter {
	private ArrayList items;

	GoodsAdapter(ArrayList items) {
		this.items = items;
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
		return index;
	}

	@Override
	public final View getView(int index, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is a TextView; otherwise a new one is made from
		// the parent's context.
		TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
		// An element of any other type throws ClassCastException here.
		GoodsBuilder.Goods goods = (GoodsBuilder.Goods) items.get(index);
		textView.setText(goods.title + "\n" + goods.body + "\n" + goods.price);
		return textView;
	}
}
