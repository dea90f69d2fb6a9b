/*
 * Handler base that holds a pay message, callback, loading flag and integer state for subclasses;
 * the setters only store values, and no messages are handled here.
 */
package com.fentenix.pay.mobile.iapppaysecservice.pages.handler;

import android.os.Handler;

import com.fentenix.pay.mobile.iapppaysecservice.callback.BasePayCallback;
import com.fentenix.pay.mobile.protocol.request.PayMessage;

public class PayHandler extends Handler{
	protected PayMessage page;
	protected BasePayCallback listener;
	protected boolean loading = false;
	protected int state = 0;
	
	public final void setState(int state){
		this.state = state;
	}
	
	public final void setPage(PayMessage page){
		this.page = page;
	}
	
	public final void setListener(BasePayCallback listener){
		this.listener = listener;
	}
}
