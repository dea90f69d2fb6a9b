package com.fentenix.pay.mobile.iapppaysecservice.payplugin.upomp;

/**
 * Holds the respCode cut out of the UnionPay result XML ("0000" paid, "0001" cancelled).
 */
public final class UpompPayResponse {
	private String respCode;

	public final void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public final String getRespCode() {
		return respCode;
	}
}
