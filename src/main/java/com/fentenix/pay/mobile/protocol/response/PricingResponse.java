/*
 * Pricing reply whose scalar public fields come from PayResult.parse. The private feeList and
 * payTypes arrays are built here by parsing the text a second time and running fill on each array
 * element. Callers read everything through getters; the two list getters return the live lists.
 */
package com.fentenix.pay.mobile.protocol.response;

import com.fentenix.pay.mobile.protocol.schema.FeeInfoSchema;
import com.fentenix.pay.mobile.protocol.schema.PayType;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 计费应答（命令号 32787）。payToken 为空表示无需支付；
 * feeList、payTypes 为对象数组，键为 FeeInfoSchema、PayType 的字段名
 */
public class PricingResponse extends PayResult {

	public String payToken;
	public String appRespKey;
	public String appModKey;
	public int pricingType;
	public int remainingCount;
	public String pricingDateTime;
	public String transId;
	public int syncFlag;
	public String subject;
	public String body;
	public String cpName;
	public String cpPhone;
	public String content;
	public String payName;
	public String priceCode;
	public String smsContentPrefix;
	public String smsContentSuffix;

	/**
	 * Private, so fill skips it; only the loop in parse fills it. It starts empty, so a reply
	 * without the array gives an empty list rather than null.
	 */
	private ArrayList<FeeInfoSchema> feeList = new ArrayList<FeeInfoSchema>();
	private ArrayList<PayType> payTypes = new ArrayList<PayType>();

	@Override
	public void parse(String text) throws Exception {
		super.parse(text);
		// super.parse does not expose its JSONObject, so the text is parsed again to reach the
		// arrays.
		JSONObject json = new JSONObject(text);
		JSONArray fees = json.optJSONArray("feeList");
		// The null test inside the loop condition turns a missing or non-array feeList into no
		// iterations.
		for (int i = 0; fees != null && i < fees.length(); i++) {
			FeeInfoSchema fee = new FeeInfoSchema();
			// getJSONObject throws when an element is not an object, aborting parse after the
			// earlier items were added.
			fill(fee, fees.getJSONObject(i));
			// The lists are never cleared, so calling parse twice on the same object appends a
			// second copy of each item.
			feeList.add(fee);
		}
		JSONArray types = json.optJSONArray("payTypes");
		for (int i = 0; types != null && i < types.length(); i++) {
			PayType payType = new PayType();
			fill(payType, types.getJSONObject(i));
			payTypes.add(payType);
		}
	}

	public String getPayToken() {
		return payToken;
	}

	public String getAppRespKey() {
		return appRespKey;
	}

	public String getAppModKey() {
		return appModKey;
	}

	public int getPricingType() {
		return pricingType;
	}

	public int getRemainingCount() {
		return remainingCount;
	}

	public String getPricingDateTime() {
		return pricingDateTime;
	}

	public String getTransId() {
		return transId;
	}

	public String getSubject() {
		return subject;
	}

	public String getBody() {
		return body;
	}

	public String getCpName() {
		return cpName;
	}

	public String getCpPhone() {
		return cpPhone;
	}

	public String getContent() {
		return content;
	}

	public String getPayName() {
		return payName;
	}

	public String getPriceCode() {
		return priceCode;
	}

	public String getSmsContentPrefix() {
		return smsContentPrefix;
	}

	public String getSmsContentSuffix() {
		return smsContentSuffix;
	}

	public List<FeeInfoSchema> getFeeList() {
		// Returns the internal list itself, so changes made by callers are seen by this response.
		return feeList;
	}

	public List<PayType> getPayTypes() {
		return payTypes;
	}

	/**
	 * 计费信息：分发器把成功的计费应答原文存入 message
	 */
	public String getPricingInfo() {
		// Just returns PayResult's message; the text is whatever was last placed there by parse or
		// setMessage.
		return getMessage();
	}
}
