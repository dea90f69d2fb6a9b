/*
 * Base for page controllers that hold the activity, a container, the current node and a back stack
 * of earlier nodes; subclasses render current in showPage.
 */
package com.fentenix.pay.mobile.iapppaysecservice.pages.main;

import android.app.Activity;
import android.view.ViewGroup;

import com.fentenix.pay.mobile.iapppaysecservice.pages.PayStep;
import com.fentenix.pay.mobile.iapppaysecservice.pages.node.ViewNode;

import java.util.Stack;

public abstract class BasePageController implements PayStep {
	public Activity activity;
	public ViewGroup container;
	public ViewNode current;
	public Stack history = new Stack();
	
	public BasePageController(Activity pActivity, ViewGroup container) {
		this.activity = pActivity;
		this.container = container;
	}
	
	public abstract void showPage();

	/**
	 * Pops the previous node into current and redraws it; on an empty stack nothing changes and
	 * false is returned so the caller can handle back itself.
	 */
	public boolean goBack() {
		boolean result = false;
		if (!history.isEmpty()) {
			current = (ViewNode) history.pop();
			showPage();
			result = true;
		}
		return result;
	}
}
