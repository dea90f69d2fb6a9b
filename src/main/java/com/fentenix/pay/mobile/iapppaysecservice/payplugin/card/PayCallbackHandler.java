/*
 * Handles the reply to the card payment request sent by PayClickListener. The base callback first
 * processes the result. A return code of 0 then starts a query for the final payment result
 * through PayManager, and any other code reports failure through PayManager.payFail.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.card;

import android.app.Activity;

import com.fentenix.pay.api.android.PayManager;
import com.fentenix.pay.mobile.protocol.response.PayResult;
import com.fentenix.pay.mobile.iapppaysecservice.callback.BasePayCallback;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LogUtils;

final class PayCallbackHandler extends BasePayCallback
{

    final CardPayPlugin owner;

    PayCallbackHandler(CardPayPlugin plugin, Activity activity, String progressText)
    {
        super(activity, progressText);
        owner = plugin;
    }

    @Override
    public final void onResult(PayResult payresult)
    {
        super.onResult(payresult);
        if(payresult.getRetCode() == 0)
        {
            LogUtils.log("ShenZhouFuHandler", "gaoyangpay()", "gaoyangpay pay finish and start query PayResult");
            PayManager.getInstance().queryPayResult(null);
        } else
        {
            PayManager.getInstance().payFail();
        }
    }
}
