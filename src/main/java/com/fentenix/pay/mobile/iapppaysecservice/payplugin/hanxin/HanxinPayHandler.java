/*
 * Starts a Hanxin payment. The constructor stores the order fields and publishes the amount to the
 * shared PayManager. startPay packs those fields into a HanxinPayParams request, which
 * PayRequestDispatcher sends with a HanxinResultCallback to handle the reply. The callback reads
 * activity and suffix back from this object, so both must stay set while the request is
 * outstanding.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.hanxin;

import android.app.Activity;

import com.fentenix.pay.api.android.PayManager;
import com.fentenix.pay.mobile.iapppaysecservice.res2j.ResourceLookup;
import com.fentenix.pay.mobile.iapppaysecservice.service.PayRequestDispatcher;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LogUtils;
import com.fentenix.pay.mobile.protocol.request.HanxinPayParams;

public abstract class HanxinPayHandler {
    private String orderId;
    private int amount;
    private String prefix;
    String suffix;
    Activity activity;

    public HanxinPayHandler(Activity act, String orderId, String prefix,
                            String cardNoPrefix, int amount) {
        super();
        this.activity = act;
        this.orderId = orderId;
        this.prefix = prefix;
        // The cardNoPrefix argument is kept as suffix, and whether it is null later also picks the
        // request code the callback uses.
        this.suffix = cardNoPrefix;
        this.amount = amount;
        // The amount is written to the PayManager singleton at construction, before startPay runs,
        // so the last handler built sets the shared value.
        PayManager.getInstance().chargeAmount = amount;
    }

    public final void startPay() {
        LogUtils.log("HanXinHandler", "handler()",
                "Entry Hanxin");
        HanxinPayParams hanxinPayParams = new HanxinPayParams();
        // With no suffix, payInfo is prefix alone; otherwise the two are joined, so "AB" and "12"
        // give "AB12".
        if (suffix == null) {
            hanxinPayParams.payInfo = prefix;
        } else {
            hanxinPayParams.payInfo = prefix + suffix;
        }

        hanxinPayParams.amount = amount;
        hanxinPayParams.orderId = orderId;
        ResourceLookup.getInstance(activity);
        PayRequestDispatcher.getInstance().sendRequest(
                activity,
                PayManager.getInstance(),
                hanxinPayParams,
                new HanxinResultCallback(this, activity,
                        ResourceLookup.getString("pay_yinlian_geting")));
    }
}
