/*
 * Parses the Tenpay reply, which arrives as message 100 with a JSON string in obj, and picks the
 * outcome from its statusCode.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.tenpay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.fentenix.pay.mobile.iapppaysecservice.utils.LogUtils;
import com.fentenix.pay.stats.EventReporter;

import org.json.JSONException;
import org.json.JSONObject;

final class TenPayMessageHandler extends Handler {
	
	final TenPayHandler owner;
	
	TenPayMessageHandler(TenPayHandler owner) {
		this.owner = owner;
		
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 100: {
			String messageData = (String) msg.obj;
			String statusCode = null;
			String info = null;
			String result = null;
			// The keys are read in order, so a missing key leaves it and every later field null;
			// for example, a reply without "info" keeps statusCode but leaves info and result
			// null.
			try {
				JSONObject resultJson = new JSONObject(messageData);
				statusCode = resultJson.getString("statusCode");
				info = resultJson.getString("info");
				result = resultJson.getString("result");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Built only for the log line below.
			String ret = "statusCode = " + statusCode + ", info = " + info
					+ ", result = " + result;
			LogUtils.log("TenPayHandler", "handleMessage()", "ret = " + ret);
			// Status "0" means success and "66200003" only records an event. Any other non-empty
			// code shows info, while a null or empty code, as after a failed parse, does nothing.
			if ("0".equals(statusCode)) {
				LogUtils.log("TenPayHandler", "handleMessage()",
						"TenPay pay finish and start query PayResult");
				owner.onPaySuccess();
			} else if ("66200003".equals(statusCode)) {
				// 统计用户已取消
				EventReporter.getInstance(owner.activity).saveEvent(602, "9");
			} else if(!"66200003".equals(statusCode)&&!TextUtils.isEmpty(statusCode)){
				owner.showDialog(info);
			}
			break;
		}
		default:
			break;
		}

	}
}
