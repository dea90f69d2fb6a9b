/*
 * SMS pay handler used by PaymentDispatcher for pay types 4 and 5. On success it does not mark the
 * order paid directly; it fetches carrier-specific fail info from PayConfigHelper and asks
 * PayManager to query the pay result with it.
 */
package com.fentenix.pay.mobile.iapppaysecservice.pages;

import android.app.Activity;
import android.view.ViewGroup;

import com.fentenix.pay.api.android.PayManager;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayConfigHelper;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian.HuaJianPayHandler;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PayFailInfo;
import com.fentenix.pay.mobile.protocol.schema.PayType;

final class HuajianPayTask extends HuaJianPayHandler {
    final Activity hostActivity;
    final PayManager manager;
    /**
     * PaymentDispatcher passes the same value here as paymentSubType, so on that path it is 4 or
     * 5.
     */
    final int carrierPayType;

    HuajianPayTask(Activity activity, ViewGroup parent, PayType payType,
                   int finalPrice, int paymentSubType, int carrierPayType,
                   Activity hostActivity, PayManager manager) {
        // Only the first sub type goes to the base handler; carrierPayType is kept for choosing the
        // carrier.
        super(activity, parent, payType, finalPrice, paymentSubType);
        this.carrierPayType = carrierPayType;
        this.hostActivity = hostActivity;
        this.manager = manager;
    }

    @Override
    public final void onPaySuccess() {
        // Both branches make the same query call; they differ only in which fail info is looked
        // up.
        PayFailInfo failInfo;
        // 4 is the Unicom SMS pay type, anything else is Telecom
        if (carrierPayType == 4) {
            failInfo = PayConfigHelper.getInstance(hostActivity).getUnicomFailInfo(hostActivity);
            manager.queryPayResult(failInfo);
        } else {
            failInfo = PayConfigHelper.getInstance(hostActivity).getTelecomFailInfo(hostActivity);
            manager.queryPayResult(failInfo);
        }
    }
}
