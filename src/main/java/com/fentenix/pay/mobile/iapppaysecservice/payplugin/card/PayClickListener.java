package com.fentenix.pay.mobile.iapppaysecservice.payplugin.card;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fentenix.pay.api.android.PayManager;
import com.fentenix.pay.mobile.protocol.request.PayOrder;
import com.fentenix.pay.mobile.iapppaysecservice.res2j.ResourceLookup;
import com.fentenix.pay.mobile.iapppaysecservice.service.PayRequestDispatcher;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DimensionUtils;
import com.fentenix.pay.stats.EventReporter;

final class PayClickListener
    implements android.view.View.OnClickListener
{

    final CardPayPlugin owner;

    PayClickListener(CardPayPlugin cardpayplugin)
    {
        owner = cardpayplugin;
    }

    @Override
    public final void onClick(View view)
    {
        EventReporter.getInstance(owner.container.activity).saveEvent(402);
        DimensionUtils.hideSoftInput(owner.container.activity);
        String s = owner.cardNumEdit.getText().toString();
        String s1 = owner.cardPwdEdit.getText().toString();
        if(TextUtils.isEmpty(s))
        {
            Activity activity3 = owner.container.activity;
            ResourceLookup resourcelookup2 = ResourceLookup.getInstance(owner.container.activity);
            Object aobj2[] = new Object[0];
            Toast.makeText(activity3, resourcelookup2.getString("pay_pleast_input_id", aobj2), 0).show();
        } else
        if(s.length() < 8 || s.length() > 21)
        {
            Activity activity2 = owner.container.activity;
            ResourceLookup resourcelookup1 = ResourceLookup.getInstance(owner.container.activity);
            Object aobj1[] = new Object[0];
            Toast.makeText(activity2, resourcelookup1.getString("pay_error_cardno", aobj1), 0).show();
        } else
        if(TextUtils.isEmpty(s1))
        {
            Activity activity1 = owner.container.activity;
            ResourceLookup resourcelookup = ResourceLookup.getInstance(owner.container.activity);
            Object aobj[] = new Object[0];
            Toast.makeText(activity1, resourcelookup.getString("pay_pleast_input_pwd", aobj), 0).show();
        } else
        if(s1.length() < 8 || s1.length() > 21)
        {
            Activity activity = owner.container.activity;
            ResourceLookup resourcelookup3 = ResourceLookup.getInstance(owner.container.activity);
            Object aobj3[] = new Object[0];
            Toast.makeText(activity, resourcelookup3.getString("pay_error_cardpassword", aobj3), 0).show();
        } else
        {
            owner.order.cardNo = s;
            owner.order.cardPwd = DesProxy.encryptWithKey(s1, PayManager.getInstance().RANDOM_KEY);
            owner.order.cardType = owner.selectedCardType;
            owner.order.cardCode = owner.selectedCardCode;
            int i = Integer.valueOf((String)owner.denoValues.get(owner.selectedDenoIndex)).intValue();
            if(i == owner.order.price)
            {
                EventReporter.getInstance(owner.container.activity).saveEvent(402, "");
                com.lenovo.lps.reaper.sdk.a_2.a().a("PayProcess", "GaoYangPay", "StartPay", 2);
                PayRequestDispatcher payrequestdispatcher = PayRequestDispatcher.getInstance();
                Activity activity4 = owner.container.activity;
                PayManager paymanager = PayManager.getInstance();
                PayOrder payorder = owner.order;
                CardPayPlugin cardpayplugin = owner;
                Activity activity5 = owner.container.activity;
                ResourceLookup resourcelookup4 = ResourceLookup.getInstance(owner.container.activity);
                Object aobj4[] = new Object[0];
                payrequestdispatcher.sendRequest(activity4, paymanager, payorder, new PayCallbackHandler(cardpayplugin, activity5, resourcelookup4.getString("pay_shenzhoufu_paying", aobj4)));
            } else
            if(owner.order.price > i)
            {
                Activity activity6 = owner.container.activity;
                ResourceLookup resourcelookup5 = ResourceLookup.getInstance(owner.container.activity);
                Object aobj5[] = new Object[0];
                Toast.makeText(activity6, resourcelookup5.getString("pay_deno_bigger", aobj5), 0).show();
            } else
            if(owner.order.price < i)
            {
                Activity activity7 = owner.container.activity;
                ResourceLookup resourcelookup6 = ResourceLookup.getInstance(owner.container.activity);
                Object aobj6[] = new Object[0];
                Toast.makeText(activity7, resourcelookup6.getString("pay_deno_no_charge_to_pay", aobj6), 0).show();
            }
        }
    }
}
