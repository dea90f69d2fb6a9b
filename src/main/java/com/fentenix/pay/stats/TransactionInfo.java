/*
 * Mutable report of one payment session. Callers fill the public fields, and toJson copies each
 * one into a new JSON object. No field is checked, converted or derived here, so the object
 * carries exactly what the caller set, and a field left unset goes out with its Java default.
 */
package com.fentenix.pay.stats;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One payment session (type 3) as reported to the collector.
 */
public final class TransactionInfo {
	public String transFlag;
	public String appUseSeq;
	public String appId;
	public int waresId;
	public String acid;
	public String transKey;
	public String payResult;
	public int localPricing;
	public int remotePricing;
	public String pricingInfo;
	public int feePrice;
	public int finalPrice;
	public int payType;
	public int type;
	public String beginTime;
	public String imsi;
	public String terminalId;
	public String appVersion;
	public String appType;
	public String netType;
	public String useTime;

	/**
	 * Each key repeats its field name by hand, so renaming a field leaves the JSON unchanged
	 * unless the key string is edited too; FinishTest reads payResult, appId, waresId, payType and
	 * finalPrice back by these keys.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("transFlag", transFlag);
		json.put("appUseSeq", appUseSeq);
		json.put("appId", appId);
		json.put("waresId", waresId);
		json.put("acid", acid);
		json.put("transKey", transKey);
		json.put("payResult", payResult);
		json.put("localPricing", localPricing);
		json.put("remotePricing", remotePricing);
		json.put("pricingInfo", pricingInfo);
		json.put("feePrice", feePrice);
		json.put("finalPrice", finalPrice);
		json.put("payType", payType);
		json.put("type", type);
		json.put("beginTime", beginTime);
		json.put("imsi", imsi);
		json.put("terminalId", terminalId);
		json.put("appVersion", appVersion);
		json.put("appType", appType);
		json.put("netType", netType);
		json.put("useTime", useTime);
		return json;
	}
}
