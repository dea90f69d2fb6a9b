/*
 * Runs an SMS payment in steps: startPay picks a denomination and sends an order request,
 * HuaJianResultCallback registers the send receiver and shows a confirmation dialog,
 * HuaJianSendClickListener sends the SMS, and HuaJianMessageHandler polls the stored send status.
 * Those classes share this object's package-private fields, the progress dialog, the
 * "HUAJIAN_SMS_SEND_STATUS" preference and the receiver. Each exit after the receiver is
 * registered resets the status and unregisters the receiver. Subclasses supply onPaySuccess, which
 * is called once the status reads 1.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.ViewGroup;

import com.fentenix.pay.api.android.PayManager;
import com.fentenix.pay.mobile.protocol.schema.PayType;
import com.fentenix.pay.mobile.protocol.request.SmsPayRequest;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayConfigHelper;
import com.fentenix.pay.mobile.iapppaysecservice.res2j.ResourceLookup;
import com.fentenix.pay.mobile.iapppaysecservice.service.PayRequestDispatcher;
import com.fentenix.pay.mobile.iapppaysecservice.ui.SingleButtonDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LogUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PreferenceStore;

import java.util.List;

public abstract class HuaJianPayHandler {
	/**
	 * When null, startOrder copies feeType from the current fee info into the request.
	 */
	String spCode;
	/**
	 * SMS body, set in HuaJianResultCallback as name#code#transId and sent by
	 * HuaJianSendClickListener.
	 */
	String payInfo;
	/**
	 * Number of status rechecks left; it is set to 30 before each confirmation dialog.
	 */
	int retryCount;
	Activity activity;
	ProgressDialog progressDialog;
	/**
	 * Created with the no-argument Handler constructor at field init, so this object must be built
	 * on a thread with a Looper, and the polling messages run on that thread.
	 */
	Handler handler = new HuaJianMessageHandler(this);
	private ViewGroup container;
	PreferenceStore prefs;
	IntentFilter smsSendFilter;
	HuaJianSendReceiver sendReceiver;
	String smsContent;

	/**
	 * Stays true when payParams is null; otherwise only denominationType 1 keeps it true.
	 */
	private boolean denominationFixed = true;
	private int amount;
	private int payType;
	private List denominations;
	public PayConfigHelper.HuajianPayEntry selectedDenomination;

	public HuaJianPayHandler(Activity activity, ViewGroup container,
			PayType payParams, int amount, int payType) {
		this.activity = activity;
		this.amount = amount;
		this.payType = payType;
		this.container = container;
		if (payParams != null) {
			denominationFixed = (payParams.denominationType == 1);
		}
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("\u6b63\u5728\u5904\u7406\u4e2d,\u8bf7\u7a0d\u5019...");
		prefs = new PreferenceStore(activity);
		smsSendFilter = new IntentFilter("HUAJIAN_SMS_SEND_ACTIOIN");
		sendReceiver = new HuaJianSendReceiver();
	}

	final void showDialog(String msg) {
		new SingleButtonDialog(activity).setMessage(msg).disableCancel()
				.setOnSureClickListener(new HuaJianDialogCallback(this)).show();
	}

	/**
	 * Called after the stored send status reads 1, once the progress dialog, status and receiver
	 * have been torn down.
	 */
	public abstract void onPaySuccess();

	/**
	 * Builds the order request and dispatches it; HuaJianResultCallback gets the result, with the
	 * "pay_huajian_getting_trans_id" string as its message. smsAmount is the denomination value
	 * and payAmount is the requested amount.
	 */
	private void startOrder(String priceCode, int payAmount, int smsAmount) {
		com.lenovo.lps.reaper.sdk.a_2.a().a("PayProcess", "HuaJian_SMSPay", "StartPay", 2);
		SmsPayRequest request = new SmsPayRequest();
		request.priceCode = priceCode;
		request.payType = payType;
		if (spCode == null) {
			request.feeType = PayManager.getInstance().getmFeeinfoSchema().feeType;
		}

		request.payAmount = payAmount;
		request.smsAmount = smsAmount;

		PayRequestDispatcher.getInstance().sendRequest(
				activity,
				PayManager.getInstance(),
				request,
				new HuaJianResultCallback(
						this,
						activity,
						ResourceLookup.getInstance(activity).getString(
								"pay_huajian_getting_trans_id")));
	}

	final void resetSendStatus() {
		prefs.putInt("HUAJIAN_SMS_SEND_STATUS", 0);
	}

	/**
	 * The receiver must be registered when this runs, because Android's unregisterReceiver throws
	 * IllegalArgumentException for a receiver that is not registered.
	 */
	final void unregisterSmsReceiver() {
		LogUtils.log("HuaJianPayHandler", "getFirstSMSSendStatus()",
				" unregisterReceiver huajian ");
		activity.unregisterReceiver(sendReceiver);
	}

	public final void startPay() {
		LogUtils.log("HuaJianPayHandler", "handler()", "Entry huajian pay");
		PayConfigHelper payConfigHelper = PayConfigHelper.getInstance(activity);
		selectedDenomination = payConfigHelper.getCarrierChannel(amount,payType);

		// With a null container, startPay does nothing at all.
		if (container != null) {
			// 判断是否有指定的计费点 selectedDenomination
			if (selectedDenomination == null) {
				// Reached when no channel matches amount and payType directly.
				if (denominationFixed) {
					// 计费点可调节的情况下，选择第一个等于或高于充值金额的计费点进行充值.
					denominations = PayConfigHelper.getInstance(activity).getCarrierChannels(activity);
					boolean pickPayChannel = false;
					// Takes the first entry in list order whose numeric id is at least amount, not
					// the smallest such entry. For example, amount 150 with ids 500, 200 picks
					// 500, while ids 100, 200, 500 pick 200. A non-numeric id makes parseInt throw
					// NumberFormatException.
					for (int i = 0; i < denominations.size(); i++) {
						PayConfigHelper.HuajianPayEntry entry = (PayConfigHelper.HuajianPayEntry) denominations
								.get(i);
						if(Integer.parseInt(entry.id) >= amount){
							selectedDenomination = entry;
							pickPayChannel = true;
							break;
						}
					}

					if(pickPayChannel){
						// 找到了可用的计费点，开始充值
						if (selectedDenomination != null) {
							// For example, amount 150 with entry 200 orders payAmount 150 and
							// smsAmount 200.
							startOrder(PayManager.getInstance()
									.getmPricingMessageResponse().getPriceCode(), amount,
									Integer.parseInt(selectedDenomination.id));
							return;
						}
					} else {
						// 未找到可用的计费点
						String msg = ResourceLookup.getInstance(activity)
								.getString("pay_deno_no_charge_to_pay");
						new SingleButtonDialog(activity).setMessage(msg)
								.disableCancel().show();
						return;
					}
				} else {
					// 计费点不可调节，无法使用其他计费点充值
					String msg = ResourceLookup.getInstance(activity).getString(
							"pay_deno_no_charge_to_pay");
					new SingleButtonDialog(activity).setMessage(msg)
							.disableCancel().show();
					return;
				}
			} else {
				// 指定的计费点下单
				startOrder(PayManager.getInstance().getmPricingMessageResponse()
						.getPriceCode(), amount, amount);
			}
		}
	}
}
