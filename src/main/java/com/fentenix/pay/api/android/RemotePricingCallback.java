package com.fentenix.pay.api.android;

import android.app.Activity;
import android.text.TextUtils;

import com.fentenix.pay.mobile.iapppaysecservice.callback.BasePayCallback;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DimensionUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LogUtils;
import com.fentenix.pay.mobile.protocol.response.PayResult;
import com.fentenix.pay.mobile.protocol.response.PricingResponse;
import com.fentenix.pay.stats.EventReporter;

/**
 * 计费请求回调
 *
 */
final class RemotePricingCallback extends BasePayCallback {

	final PayManager manager;
	final boolean showError;
	RemotePricingCallback(PayManager manager, Activity act, String calltype, boolean showError) {
		super(act, calltype);
		this.manager = manager;
		this.showError = showError;
	}

	@Override
	public void onResult(PayResult result) {
		super.onResult(result);
		if (null != result && result.getRetCode() == 0) {
			LogUtils.info("PayActivity", "remotePricing()", "pricing SUCCESS");
			// 获取计费Message成功
			manager.mPricingMessageResponse = (PricingResponse)result;
			String payToken = manager.mPricingMessageResponse.getPayToken();
			String strRespKey = manager.mPricingMessageResponse.getAppRespKey();
			String strModKey = manager.mPricingMessageResponse.getAppModKey();
			if (!TextUtils.isEmpty(strRespKey)) {
				 strRespKey = DesProxy.decrypt(strRespKey, manager.RANDOM_KEY);
				 manager.tmpKeyHelper.saveValue("AppRespKey", strRespKey);
			}
			if (!TextUtils.isEmpty(strModKey)) {
				strModKey = DesProxy.decrypt(strModKey, manager.RANDOM_KEY);
				manager.tmpKeyHelper.saveValue("AppModKey", strModKey);
			}
			if (null == payToken || "".equals(payToken) ) {
				LogUtils.info("PayActivity", "remotePricing()",
						"prcing success and No Pay");
				
				String recordKey = manager.mAppID + "|"+ manager.mWaresID;
				manager.pricingType = manager.mPricingMessageResponse.getPricingType();
				manager.remainingCount = manager.mPricingMessageResponse.getRemainingCount()+1;
				manager.pricingDateTime = manager.mPricingMessageResponse
						.getPricingDateTime();
				String value = manager.mPricingMessageResponse.getPricingType()
						+ "|"
						+ manager.mPricingMessageResponse.getRemainingCount()
						+ "|"
						+ manager.mPricingMessageResponse.getPricingDateTime()
						+ "|0|" + AmountFormatter.getCurrentHour();
				manager.mHelper.saveValue(recordKey, value);
				if (!manager.mHelper.getBoolean("tip")) {
					// 显示 提示对话框
					manager.mActivity.showDialog(1001);
				} else {
					manager.finished(1001);
				}

			}else{
				String recordKey = manager.mAppID + "|"+ manager.mWaresID;
				manager.mHelper.remove(recordKey, true);
				manager.resetCache();
				if (manager.firstPricing) {
					PayManager.clearFirstPricing(manager);
					EventReporter eventReporter = EventReporter
							.getInstance(manager.mActivity);
					eventReporter.saveEvent(201,
							DimensionUtils.getResolution(manager.mActivity));
				}
				PayManager.showPayView(manager);
				
			}
		} else {
			if (showError) {
				LogUtils.info("PayActivity", "remotePricing()", "pricing fail");
				manager.payFail();
			}
		}
	}	
}
