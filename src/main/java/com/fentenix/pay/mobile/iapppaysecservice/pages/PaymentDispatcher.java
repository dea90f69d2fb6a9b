/*
 * Starts a payment for the pay type picked on a page. It works out the final price from the
 * PayManager singleton's fee info and the type's rate, stores it and the type code on the manager,
 * logs the choice, then branches on the code. Types 1, 4, 5, 9 and 12 hand off to a pay handler
 * started at once, while types 2, 8 and 11 hide the menu, push the page's current view onto its
 * history and show an in-page plugin that becomes the current view. Other codes only set the state
 * and log.
 */
package com.fentenix.pay.mobile.iapppaysecservice.pages;

import android.app.Activity;
import android.text.TextUtils;

import com.fentenix.pay.api.android.PayManager;
import com.fentenix.pay.mobile.iapppaysecservice.pages.main.BasePageController;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.AlipayRequest;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.card.CardPayPlugin;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.prepaidcard.PrepaidCardPlugin;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.shenzhoufu.ShenzhoufuPayPlugin;
import com.fentenix.pay.mobile.protocol.schema.PayType;
import com.fentenix.pay.mobile.protocol.request.PayOrder;
import com.fentenix.pay.mobile.protocol.request.PayRequest;
import com.fentenix.pay.stats.EventReporter;

public final class PaymentDispatcher {

    public static void startPay(BasePageController tab, PayType payType) {
        Activity activity = tab.activity;
        PayManager manager = PayManager.getInstance();
        PayManager.getInstance().getRegFeeType();
        int paymentSubType = payType.getType();
        // Fee type 0 applies the rate, a percentage, to manager.price; any other fee type uses the
        // fee info's unit price times Quantity. Integer division truncates, e.g. price 199 at rate
        // 50 gives 9950 / 100 = 99.
        if (manager.mFeeinfoSchema.getFeeType() == 0) {
            manager.mFinalPrice = (manager.price * payType.getRate()) / 100;
        } else if (payType != null) {
            manager.mFinalPrice = ((manager.mFeeinfoSchema.getPrice() *
                    manager.Quantity) * payType.getRate()) / 100;
        }

        // A zero or negative result, such as price 1 at rate 50 truncating to 0, is raised to 1 so
        // every branch below gets a price of at least 1.
        if (manager.mFinalPrice <= 0) {
            manager.mFinalPrice = 1;
        }
        // The type code is stored on the manager and reported as event 204 with the code as text,
        // e.g. "4".
        manager.mPayType = paymentSubType;
        EventReporter eventreporter = EventReporter.getInstance(activity);
        String message = (new StringBuilder()).append("").append(manager.mPayType).toString();
        eventreporter.saveEvent(204, message);
        String payTypeName = "";
        // Maps the code to a label for the call below; codes without a label send an empty string.
        if (manager.mPayType == 1) {
            payTypeName = "AliPay";
        } else if (manager.mPayType == 2) {
            payTypeName = "ShenZhouFuPay";
        } else if (manager.mPayType == 4) {
            payTypeName = "HuaJian_Unicom_SMSPay";
        } else if (manager.mPayType == 5) {
            payTypeName = "HuaJian_Telecom_SMSPay";
        } else if (manager.mPayType == 8) {
            payTypeName = "YeePayCardPay";
        } else if (manager.mPayType == 9) {
            payTypeName = "TenPay";
        } else if (manager.mPayType == 11) {
            payTypeName = "GaoYangPay";
        } else if (manager.mPayType == 12) {
            payTypeName = "HanXin_Unionpay";
        }
        com.lenovo.lps.reaper.sdk.a_2.a().a("PayProcess", payTypeName, "SelectPayType", 1);
        // Display name for the in-page plugins: the type's name with a fixed suffix appended.
        String strPayName = payType.getName() + "支付";

        // Set before the switch so it is in place whichever branch runs.
        manager.mBaseTab = tab;
        switch (paymentSubType) {
            default:
                break;

            case 1:
                AlipayRequest alipayRequest = new AlipayRequest();
                alipayRequest.subject = manager.mPricingMessageResponse.getSubject();
                alipayRequest.body = manager.mPricingMessageResponse.getBody();
                // The final price is in cents: mFinalPrice 1999 becomes "19.99". The width 2 in
                // %2.2f is shorter than any result, so it adds no padding.
                alipayRequest.price = String.format("%2.2f", Double.valueOf((double) manager.mFinalPrice / 100D));
                // ext joins the transaction id and the fee id with no separator.
                alipayRequest.ext = manager.mPricingMessageResponse.getTransId() + manager.mFeeinfoSchema.getFeeId();
                AlipayPayTask alipayTask = new AlipayPayTask(activity, alipayRequest, manager);
                alipayTask.startPay();
                break;

            case 2:
                manager.hideMenuLy();
                // Pushing before show and reassigning current after it keeps the old view on the
                // stack beneath the plugin's holder.
                tab.history.push(tab.current);
                PayOrder tmpShenzhouFu = new PayOrder();
                // price and payAmount both carry the final price in cents.
                tmpShenzhouFu.price = manager.mFinalPrice;
                tmpShenzhouFu.payAmount = manager.mFinalPrice;
                tmpShenzhouFu.feeId = manager.mFeeinfoSchema.getFeeId();
                tmpShenzhouFu.transId = manager.mPricingMessageResponse.getTransId();
                ShenzhoufuPayPlugin plugin = new ShenzhoufuPayPlugin(tab, strPayName, tmpShenzhouFu);
                String fastPayType = null;
                if (!TextUtils.isEmpty(fastPayType)) {
                    plugin.fastPayType = manager.mHelper.getString("shenzhou_fast_pay_type", "");
                }
                plugin.show();
                tab.current = plugin.holder;
                break;

            case 4:
            case 5:
                // paymentSubType is passed twice, once for the base handler and once as
                // carrierPayType, which picks the fail info on success; activity serves as both
                // the handler's activity and its host.
                HuajianPayTask huajianPayTask = new HuajianPayTask(activity,
                        tab.container, payType, manager.mFinalPrice, paymentSubType,
                        paymentSubType, activity, manager);
                huajianPayTask.startPay();
                break;

            case 9:
                PayRequest tenPayRequest = new PayRequest();
                tenPayRequest.price = manager.mFinalPrice;
                // The description is the subject and the body joined by one space.
                tenPayRequest.description = (new StringBuilder()).append(manager.mPricingMessageResponse.getSubject())
                        .append(" ").append(manager.mPricingMessageResponse.getBody()).toString();
                tenPayRequest.feeId = manager.mFeeinfoSchema.getFeeId();
                tenPayRequest.transId = manager.mPricingMessageResponse.getTransId();
                TenPayTask tenPayTask = new TenPayTask(activity, tenPayRequest, manager);
                tenPayTask.startPay();
                break;

            case 8:
                // Unlike case 2, the history push here comes after the request is built, but it
                // still comes before the plugin is shown.
                manager.hideMenuLy();
                PayRequest payRequest = new PayRequest();
                payRequest.price = manager.mFinalPrice;
                payRequest.feeId = manager.mFeeinfoSchema.getFeeId();
                payRequest.transId = manager.mPricingMessageResponse.getTransId();
                tab.history.push(tab.current);
                PrepaidCardPlugin prepaidCardPlugin = new PrepaidCardPlugin(tab,
                        strPayName, payRequest);
                String cardFastPayType = null;
                if (!TextUtils.isEmpty(cardFastPayType)) {
                    prepaidCardPlugin.fastPayType = manager.mHelper
                            .getString("gamecard_fast_pay_type", "");
                }
                prepaidCardPlugin.show();
                tab.current = prepaidCardPlugin.holder;
                break;

            case 11:
                manager.hideMenuLy();
                PayOrder tmpPayOrder = new PayOrder();
                tmpPayOrder.price = manager.mFinalPrice;
                tmpPayOrder.payAmount = manager.mFinalPrice;
                tmpPayOrder.feeId = manager.mFeeinfoSchema.getFeeId();
                tmpPayOrder.transId = manager.mPricingMessageResponse.getTransId();
                tab.history.push(tab.current);
                CardPayPlugin cardPayPlugin = new CardPayPlugin(tab, strPayName, tmpPayOrder);
                String gaoyangFastPayType = null;
                if (!TextUtils.isEmpty(gaoyangFastPayType)) {
                    cardPayPlugin.fastPayType = manager.mHelper
                            .getString("gaoyang_fast_pay_type", "");
                }
                cardPayPlugin.show();
                tab.current = cardPayPlugin.holder;
                break;

            case 12:
                // Same subject-space-body text as the case 9 description.
                String description = manager.mPricingMessageResponse.getSubject() + " "
                        + manager.mPricingMessageResponse.getBody();
                HanXinPayTask hanXinTask = new HanXinPayTask(activity, description, manager
                        .mPricingMessageResponse.getTransId(),
                        manager.mFeeinfoSchema.getFeeId(), manager.mFinalPrice);
                hanXinTask.startPay();
                break;
        }
    }
}
