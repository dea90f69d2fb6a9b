/*
 * Handler that passes a message with what == 2 to PayManager.requestPayResult, along with the
 * page, listener and state fields inherited from PayHandler; every other message is ignored.
 */
package com.fentenix.pay.api.android;

import android.os.Message;

import com.fentenix.pay.mobile.protocol.request.PayMessage;
import com.fentenix.pay.mobile.iapppaysecservice.pages.handler.PayHandler;

final class PayMessageHandler extends PayHandler
{

	final PayManager payManager;
	
	PayMessageHandler(PayManager paymanager){
		super();
		payManager = paymanager;
	}
	@Override
    public void handleMessage(Message message){
		switch(message.what){
		case 2:
		    PayManager.requestPayResult(payManager, (PayMessage)page, listener, state);
		    break;
		default:
			break;
		}
		
	}
}
