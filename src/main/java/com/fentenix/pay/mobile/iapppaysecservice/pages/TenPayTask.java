/*
 * Handler for pay type 9 built by PaymentDispatcher; it adds only a success hook that calls
 * PayManager.paySucc, with the rest of the flow in TenPayHandler.
 */
package com.fentenix.pay.mobile.iapppaysecservice.pages;

import android.app.Activity;

import com.fentenix.pay.api.android.PayManager;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.tenpay.TenPayHandler;
import com.fentenix.pay.mobile.protocol.request.PayRequest;

final class TenPayTask extends TenPayHandler {
    final PayManager manager;

    TenPayTask(Activity activity, PayRequest request, PayManager manager) {
        super(activity, request);
        this.manager = manager;
    }

    @Override
    public final void onPaySuccess() {
        manager.paySucc();
    }
}
