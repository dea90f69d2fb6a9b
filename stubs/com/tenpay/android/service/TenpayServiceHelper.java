// Stand-in for the TenPay service client (outside SDK, not available here). pay() answers through the
// caller's Handler with a JSON String {statusCode, info, result}; it fails unless a test's own call
// to setStatusCode asks for another code ("0" paid, "66200003" cancelled).
package com.tenpay.android.service;

import android.content.Context;
import android.os.Handler;

import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

public class TenpayServiceHelper {
	/** The code the service answers when nothing else is asked for: the payment failed. */
	public static final String STATUS_FAILED = "66200001";

	private static boolean installed = true;
	private static String statusCode = STATUS_FAILED;

	private final Context context;

	public TenpayServiceHelper(Context context) {
		this.context = context;
	}

	/** A test's own call: the status code the next payments answer. */
	public static synchronized void setStatusCode(String code) {
		statusCode = code == null ? STATUS_FAILED : code;
	}

	/** A test's own call: whether the TenPay service counts as installed. */
	public static synchronized void setInstalled(boolean value) {
		installed = value;
	}

	public boolean isTenpayServiceInstalled() {
		synchronized (TenpayServiceHelper.class) {
			return installed;
		}
	}

	/** Installs the service (here: marks it installed). */
	public boolean installTenpayService() {
		synchronized (TenpayServiceHelper.class) {
			installed = true;
		}
		return true;
	}

	/**
	 * Pays the order named by params (token_id, bargainor_id, caller) and posts {@code what} to handler
	 * with the answer as a JSON String.
	 */
	public boolean pay(Map<String, String> params, Handler handler, int what) {
		if (handler == null) {
			return false;
		}
		String code;
		String info;
		if (params == null || isEmpty(params.get("token_id")) || isEmpty(params.get("bargainor_id"))) {
			code = "66200002";
			info = "参数错误";
		} else {
			synchronized (TenpayServiceHelper.class) {
				code = statusCode;
			}
			info = "0".equals(code) ? "支付成功" : "66200003".equals(code) ? "用户取消" : "支付失败";
		}
		StringBuilder result = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
				if (result.length() > 0) {
					result.append('&');
				}
				result.append(e.getKey()).append('=').append(e.getValue());
			}
		}
		if (context != null) {
			result.append(result.length() > 0 ? "&" : "").append("package=").append(context.getPackageName());
		}
		try {
			JSONObject json = new JSONObject();
			json.put("statusCode", code);
			json.put("info", info);
			json.put("result", result.toString());
			handler.obtainMessage(what, json.toString()).sendToTarget();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
