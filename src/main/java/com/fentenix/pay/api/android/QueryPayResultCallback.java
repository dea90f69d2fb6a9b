package com.fentenix.pay.api.android;

import android.app.Activity;

import com.fentenix.pay.mobile.iapppaysecservice.callback.BasePayCallback;
import com.fentenix.pay.mobile.iapppaysecservice.res2j.ResourceLookup;
import com.fentenix.pay.mobile.iapppaysecservice.ui.SingleButtonDialog;
import com.fentenix.pay.mobile.iapppaysecservice.ui.TwoButtonDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LogUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PayFailInfo;
import com.fentenix.pay.mobile.protocol.response.PayQueryResult;
import com.fentenix.pay.mobile.protocol.response.PayResult;

import java.util.Date;

/**
 * 交易查询回调
 *
 */
final class QueryPayResultCallback extends BasePayCallback {

	final PayManager manager;
	final PayFailInfo failInfo;
	
	QueryPayResultCallback(PayManager manager, Activity act, String calltype, PayFailInfo failInfo) {
		super(act, calltype);
		this.manager = manager;
		this.failInfo = failInfo;
	}
	
	@Override
	public void onResult(PayResult result) {
		if(result.getRetCode() == 0){
			PayQueryResult queryResult = (PayQueryResult)result;
			int code = queryResult.code;
			
			LogUtils.info("PayActivity", "queryPayResult()", "query pay result: " + code + "(0:success  1:fail 99:Continue)");

			if (code == 99)
			{
				if(failInfo!=null){
					manager.queryDate = new Date();
					
					int timeoutState = failInfo.checkTimeout(manager.startDate, manager.queryDate);
					manager.startDate = manager.queryDate;
					if(1 == timeoutState)
					{
						manager.queryHandler.removeMessages(2);
						dismissProgress();
						
						ResourceLookup.getInstance(manager.mActivity);
						String timeoutMsg = ResourceLookup.getString("outtimes_4_pay");
						new SingleButtonDialog(manager.mActivity).setMessage(timeoutMsg).disableCancel().setOnSureClickListener(new QueryPayFailListener(this)).show();
						return;
					}
				
				}
				if (manager.remainingQueryTimes > 0) {
					// 如果剩余的计数还大于0时
					manager.remainingQueryTimes--;
									// 重新发送消息
					manager.queryHandler.sendEmptyMessage(2);
				} else {
					// 查询次数超过时，弹窗让用户选择是否继续查询
					TwoButtonDialog dialog = new TwoButtonDialog(manager.mActivity);
					ResourceLookup.getInstance(manager.mActivity);
					dialog
					.setMessage(ResourceLookup.getString("pay_query_payresult_time_out")).disableCancel().setOnSureClickListener(new QueryResetListener(this))
					.setOnCancelClickListener(new QueryCancelListener(this)).show();
				}
				
			} else if (code==0) {
				dismissProgress();
				manager.paySucc();
			} else {
				dismissProgress();
				String msg =queryResult.getMessage();
				new SingleButtonDialog(manager.mActivity).setMessage(msg).disableCancel()
				.setOnSureClickListener(new QueryFailListener(this)).show();
			}
			
		}else{
			if (result.getRetCode() == -2
					|| result.getRetCode() == -1) {
				// 如果剩余的计数还大于0时
				if (manager.remainingQueryTimes > 0) {
					manager.remainingQueryTimes--;
					// 重新发送消息
					manager.queryHandler.sendEmptyMessage(2);
				} else {
					// 查询次数超过时，弹窗让用户选择是否继续查询
					TwoButtonDialog dialog = new TwoButtonDialog(manager.mActivity);
					ResourceLookup.getInstance(manager.mActivity);
					dialog
							.setMessage(ResourceLookup.getString("pay_query_payresult_time_out")).disableCancel()
							.setOnSureClickListener(new QueryRestartListener(this))
							.setOnCancelClickListener(new QueryDismissListener(this)).show();
				}
			} else {
				dismissProgress();
				manager.payFail();
			}
		}
	}
	
}
