// Stand-in for the Alipay service client (outside code: the Alipay app's remote service, not available
// here). startPay answers through the caller's Handler (what = 1) with
// "resultStatus={CODE};memo={..};result={<orderInfo>}"; CODE is 4000 (failed) unless a test's own call
// to setResultStatus asks for another one (9000 paid, 6001 cancelled).
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

import android.app.Activity;
import android.os.Handler;

public class AlipayTask {
	/** what of the Message posted with the result String. */
	public static final int RESULT_MESSAGE = 1;
	/** The status answered when nothing else is asked for: the payment failed. */
	public static final String STATUS_FAILED = "4000";

	private static String resultStatus = STATUS_FAILED;

	public AlipayTask() {
	}

	/** A test's own call: the resultStatus the next payments answer. */
	public static synchronized void setResultStatus(String status) {
		resultStatus = status == null ? STATUS_FAILED : status;
	}

	/** Hands the signed order to the service; the answer is posted to handler. False when it cannot start. */
	public boolean startPay(String orderInfo, Handler handler, Activity activity) {
		if (handler == null || activity == null) {
			return false;
		}
		String status;
		synchronized (AlipayTask.class) {
			status = resultStatus;
		}
		if (orderInfo == null || !orderInfo.contains("sign=") || !orderInfo.contains("out_trade_no=")) {
			status = "4001";
		}
		String memo;
		if ("9000".equals(status)) {
			memo = "支付成功";
		} else if ("6001".equals(status)) {
			memo = "用户中途取消";
		} else if ("4001".equals(status)) {
			memo = "订单信息错误";
		} else {
			memo = "支付失败";
		}
		String result = "resultStatus={" + status + "};memo={" + memo + "};result={"
				+ (orderInfo == null ? "" : orderInfo) + "}";
		handler.obtainMessage(RESULT_MESSAGE, result).sendToTarget();
		return true;
	}
}
