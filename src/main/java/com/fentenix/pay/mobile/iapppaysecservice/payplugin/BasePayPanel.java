/*
 * Abstract base for a payment step that shows one panel inside a page controller's container. A
 * subclass may set layoutName so that show inflates a layout looked up by resource name; otherwise
 * the defaultView passed to the constructor is shown. show wraps the chosen view in a ViewNode,
 * keeps it in holder and hands it to onViewReady.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.fentenix.pay.api.android.PayManager;
import com.fentenix.pay.mobile.iapppaysecservice.PaySdk;
import com.fentenix.pay.mobile.iapppaysecservice.pages.PayStep;
import com.fentenix.pay.mobile.iapppaysecservice.pages.node.ViewNode;
import com.fentenix.pay.mobile.iapppaysecservice.pages.main.BasePageController;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;

public abstract class BasePayPanel implements PayStep {

	public View defaultView;
	public BasePageController container;
	public ViewNode holder;
	public String title;
	/**
	 * Null until a subclass assigns it, and while null or empty show uses defaultView.
	 */
	public String layoutName;
	
	public BasePayPanel(final BasePageController container, final String title,final View defaultView) {
		this.container = container;
		this.title = title;
		this.defaultView=defaultView;
	}

	/**
	 * Clears the container first, so one panel is shown at a time, and calls onViewReady only
	 * after the view is attached and the title is set.
	 */
	public final void show() {
		container.container.removeAllViews();
		View view = null;
		if (TextUtils.isEmpty(this.layoutName)) {
			view = this.defaultView;
		} else {
			LayoutInflater inflater = container.activity.getLayoutInflater();
			String layoutFullName = layoutName;
			int resId = ResourceUtils.getResourceId(PaySdk.getInstance().getContext(), "layout", layoutFullName);
			view = inflater.inflate(resId, null);
		}
		PayManager.getInstance().setTitleString(title);
		String nodeTitle = title;
		ViewNode node = new ViewNode();
		node.view = view;
		node.label = nodeTitle;
		node.parent = this;
		holder = node;
		container.container.addView(holder.view);
		onViewReady(holder.view);
	}
	
	/**
	 * 添加视图 子类需重写实现视图的依赖数据填充
	 */
	protected abstract void onViewReady(final View view);

}
