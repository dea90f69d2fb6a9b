/*
 * Mutable record for one page in the flow: its view, label, owning step, and a position that
 * starts at -1.
 */
package com.fentenix.pay.mobile.iapppaysecservice.pages.node;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.pages.PayStep;

public final class ViewNode {
	public View view;
	public String label;
	public int position = -1;
	public PayStep parent;
}
