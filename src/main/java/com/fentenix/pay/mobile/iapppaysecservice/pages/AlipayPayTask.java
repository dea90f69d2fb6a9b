/*
 * Handler used by PaymentDispatcher for pay type 1; it reports a successful payment to the shared
 * PayManager through paySucc, leaving all other behavior to AlipayPayHandler.
 */
package com.fentenix.pay.mobile.iapppaysecservice.pages;

import android.app.Activity;

import com.fentenix.pay.api.android.PayManager;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.AlipayPayHandler;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.AlipayRequest;

final class AlipayPayTask extends AlipayPayHandler {
    final PayManager manager;

    AlipayPayTask(Activity activity, AlipayRequest request, PayManager manager) {
        super(activity, request);
        this.manager = manager;
    }

    @Override
    public final void onPaySuccess() {
        manager.paySucc();
    }
}
