/*
 * Validates the card form and, when the chosen denomination equals the order price, sends the
 * order through PayRequestDispatcher with a PayCallbackHandler. The checks run in a fixed order
 * and stop at the first failure with a toast: card number present, its length, password present,
 * its length, then the denomination match.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.card;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fentenix.pay.api.android.PayManager;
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
        // Hides the keyboard before any toast so the message is not covered.
        DimensionUtils.hideSoftInput(owner.container.activity);
        String cardNo = owner.cardNumEdit.getText().toString();
        String cardPwd = owner.cardPwdEdit.getText().toString();
        if(TextUtils.isEmpty(cardNo))
        {
            Toast.makeText(owner.container.activity, ResourceLookup.getInstance(owner.container.activity).getString("pay_pleast_input_id"), Toast.LENGTH_SHORT).show();
        } else
        if(cardNo.length() < 8 || cardNo.length() > 21)
        {
            Toast.makeText(owner.container.activity, ResourceLookup.getInstance(owner.container.activity).getString("pay_error_cardno"), Toast.LENGTH_SHORT).show();
        } else
        if(TextUtils.isEmpty(cardPwd))
        {
            Toast.makeText(owner.container.activity, ResourceLookup.getInstance(owner.container.activity).getString("pay_pleast_input_pwd"), Toast.LENGTH_SHORT).show();
        } else
        if(cardPwd.length() < 8 || cardPwd.length() > 21)
        {
            Toast.makeText(owner.container.activity, ResourceLookup.getInstance(owner.container.activity).getString("pay_error_cardpassword"), Toast.LENGTH_SHORT).show();
        } else
        {
            // The order fields are set before the denomination check, so a mismatch still leaves
            // the card data on the order; the number is stored as typed, and the password only
            // after DesProxy.encryptWithKey with PayManager's RANDOM_KEY.
            owner.order.cardNo = cardNo;
            owner.order.cardPwd = DesProxy.encryptWithKey(cardPwd, PayManager.getInstance().RANDOM_KEY);
            owner.order.cardType = owner.selectedCardType;
            owner.order.cardCode = owner.selectedCardCode;
            // The selected denomination string must parse as an integer, or valueOf throws.
            int denomination = Integer.valueOf((String)owner.denoValues.get(owner.selectedDenoIndex)).intValue();
            if(denomination == owner.order.price)
            {
                EventReporter.getInstance(owner.container.activity).saveEvent(402, "");
                com.lenovo.lps.reaper.sdk.a_2.a().a("PayProcess", "GaoYangPay", "StartPay", 2);
                // The handler gets the pay_shenzhoufu_paying text for its base class and decides
                // between querying the result and reporting failure.
                PayRequestDispatcher.getInstance().sendRequest(owner.container.activity, PayManager.getInstance(), owner.order, new PayCallbackHandler(owner, owner.container.activity, ResourceLookup.getInstance(owner.container.activity).getString("pay_shenzhoufu_paying")));
            } else
            if(owner.order.price > denomination)
            {
                Toast.makeText(owner.container.activity, ResourceLookup.getInstance(owner.container.activity).getString("pay_deno_bigger"), Toast.LENGTH_SHORT).show();
            } else
            if(owner.order.price < denomination)
            {
                Toast.makeText(owner.container.activity, ResourceLookup.getInstance(owner.container.activity).getString("pay_deno_no_charge_to_pay"), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
