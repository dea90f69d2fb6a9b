// Stand-in for the UnionPay mobile payment plugin's payment activity (outside SDK, not available here).
// It takes the order XML from the extra "xml" and answers a result XML whose respCode is "failed"
// unless a test's own call to setRespCode asks for another code (0000 paid, 0001 cancelled).
package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.upomp.bypay.util.UPOMP;

public class SplashActivity extends Activity {
	/** The code the plugin answers when nothing else is asked for: the payment failed. */
	public static final String RESP_FAILED = "9999";

	private static String respCode = RESP_FAILED;
	private static String lastOrderXml;

	/** A test's own call: the code the next payments answer (0000 paid, 0001 cancelled, else failed). */
	public static synchronized void setRespCode(String code) {
		respCode = code == null ? RESP_FAILED : code;
	}

	/** The order XML the activity was last started with. */
	public static synchronized String getLastOrderXml() {
		return lastOrderXml;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String orderXml = getIntent() == null ? null : getIntent().getStringExtra("xml");
		String result = answer(orderXml);
		UPOMP.setPayResult(result);
		Intent data = new Intent();
		data.putExtra("xml", result);
		setResult(RESULT_OK, data);
		finish();
	}

	/** The result XML for an order XML: its order id and amount echoed, the code, and a description. */
	static synchronized String answer(String orderXml) {
		lastOrderXml = orderXml;
		String code = respCode;
		if (tag(orderXml, "merchantOrderId") == null) {
			code = "0002";
		}
		String desc = "0000".equals(code) ? "支付成功" : "0001".equals(code) ? "用户取消" : "支付失败";
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><upomp application=\"PayResult\">");
		sb.append("<merchantOrderId>").append(valueOf(tag(orderXml, "merchantOrderId"))).append("</merchantOrderId>");
		sb.append("<merchantOrderAmt>").append(valueOf(tag(orderXml, "merchantOrderAmt"))).append("</merchantOrderAmt>");
		sb.append("<respCode>").append(code).append("</respCode>");
		sb.append("<respDesc>").append(desc).append("</respDesc>");
		sb.append("</upomp>");
		return sb.toString();
	}

	private static String valueOf(String s) {
		return s == null ? "" : s;
	}

	/** The text of the first {@code <name>..</name>} in xml, or null. */
	private static String tag(String xml, String name) {
		if (xml == null) {
			return null;
		}
		int from = xml.indexOf("<" + name + ">");
		int to = xml.indexOf("</" + name + ">");
		if (from < 0 || to < from) {
			return null;
		}
		return xml.substring(from + name.length() + 2, to);
	}
}
