/*
 * Thin subclass that only forwards its arguments to HanxinPayHandler; PaymentDispatcher builds it
 * for pay type 12.
 */
package com.fentenix.pay.mobile.iapppaysecservice.pages;

import android.app.Activity;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.hanxin.HanxinPayHandler;

final class HanXinPayTask extends HanxinPayHandler {
    HanXinPayTask(Activity activity, String spid, String transid, String feeType, int finalPrice) {
        super(activity, spid, transid, feeType, finalPrice);
    }
}
