package com.fentenix.pay.mobile.iapppaysecservice.pages;

import android.app.Activity;
import android.view.ViewGroup;

import com.fentenix.pay.api.android.PayManager;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayConfigHelper;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian.HuaJianPayHandler;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PayFailInfo;
import com.fentenix.pay.mobile.protocol.schema.PayType;

/**
 * SMS pay handler whose success triggers a result query with carrier-specific fail info.
 */
final class HuajianPayTask extends HuaJianPayHandler {
    final Activity activity2;
    final PayManager manager;
    final int payType2;

    HuajianPayTask(Activity activity, ViewGroup parent, PayType payType,
                   int finalPrice, int paymentSubType, int payType2,
                   Activity activity2, PayManager manager) {
        // Only the first sub type goes to the base handler; payType2 is kept for choosing the
        // carrier.
        super(activity, parent, payType, finalPrice, paymentSubType);
        this.payType2 = payType2;
        this.activity2 = activity2;
        this.manager = manager;
    }

    @Override
    public final void onPaySuccess() {
        PayFailInfo failInfo;
        // 4 is the Unicom SMS pay type, anything else is Telecom
        if (payType2 == 4) {
            failInfo = PayConfigHelper.getInstance(activity2).getUnicomFailInfo(activity2);
            manager.queryPayResult(failInfo);
        } else {
            failInfo = PayConfigHelper.getInstance(activity2).getTelecomFailInfo(activity2);
            manager.queryPayResult(failInfo);
        }
    }
}
