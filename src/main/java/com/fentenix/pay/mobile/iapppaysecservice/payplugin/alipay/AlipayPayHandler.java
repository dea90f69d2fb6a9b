package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayConfigHelper;
import com.fentenix.pay.mobile.iapppaysecservice.res2j.ResourceLookup;
import com.fentenix.pay.mobile.iapppaysecservice.ui.SingleButtonDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LogUtils;

import java.net.URLEncoder;

/**
 * Builds and signs the Alipay order from the ali_* settings and hands it to the Alipay service;
 * resultStatus 9000 calls onPaySuccess, any other answer shows its memo.
 */
public class AlipayPayHandler {
	/** what of the Message the Alipay service posts with its result String. */
	static final int RESULT_MESSAGE = 1;

	Activity activity;
	private AlipayRequest request;
	private ProgressDialog progressDialog = null;
	protected Handler handler = new AlipayResultHandler(this);

	public AlipayPayHandler(Activity activity, AlipayRequest request) {
		this.activity = activity;
		this.request = request;
	}

	public void onPaySuccess() {
	}

	public final void startPay() {
		if (!new PayEnvironment(activity).isReady()) {
			return;
		}
		try {
			PayConfigHelper helper = PayConfigHelper.getInstance(activity);
			PayConfigHelper.AliPayConfig config = helper.getAliPayConfig();
			String msg = "partner=\"" + config.partner + "\""
					+ "&seller=\"" + config.seller + "\""
					+ "&out_trade_no=\"" + request.ext + "\""
					+ "&subject=\"" + request.subject + "\""
					+ "&body=\"" + request.body + "\""
					+ "&total_fee=\"" + request.price + "\""
					+ "&notify_url=\"" + helper.getAliPayCallback() + "\"";
			// Only msg is signed; the signature and sign_type are appended after it.
			String sign = URLEncoder.encode(SignUtils.sign(msg, config.rsaPrivate), "UTF-8");
			String orderInfo = msg + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
			LogUtils.log("AlipayPayHandler", "startPay()", "orderInfo = " + orderInfo);
			if (new AlipayTask().startPay(orderInfo, handler, activity)) {
				dismissProgress();
				progressDialog = ProgressDialog.show(activity, null, ResourceLookup.getString("pay_paying"));
			}
		} catch (Exception ex) {
			Toast.makeText(activity, ResourceLookup.getString("pay_remote_call_failed"), Toast.LENGTH_SHORT).show();
		}
	}

	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Handles the result String "resultStatus={..};memo={..};result={..}".
	 */
	final void onResult(String result) {
		dismissProgress();
		LogUtils.log("AlipayPayHandler", "onResult()", "result = " + result);
		if ("9000".equals(getValue(result, "resultStatus"))) {
			onPaySuccess();
		} else {
			new SingleButtonDialog(activity).setMessage(getValue(result, "memo")).disableCancel().show();
		}
	}

	/**
	 * The text between "key={" and the next "}", or "" when the key is absent.
	 */
	static String getValue(String result, String key) {
		String start = key + "={";
		int from = result == null ? -1 : result.indexOf(start);
		if (from < 0) {
			return "";
		}
		from += start.length();
		int to = result.indexOf("}", from);
		return to < 0 ? result.substring(from) : result.substring(from, to);
	}

	static final class AlipayResultHandler extends Handler {
		final AlipayPayHandler owner;

		AlipayResultHandler(AlipayPayHandler owner) {
			this.owner = owner;
		}

		@Override
		public final void handleMessage(Message msg) {
			if (msg.what == RESULT_MESSAGE) {
				owner.onResult((String) msg.obj);
			}
		}
	}
}
