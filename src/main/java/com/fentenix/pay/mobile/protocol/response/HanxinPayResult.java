/*
 * parse fills xml from the reply's "xml" key, or leaves it null when absent.
 */
package com.fentenix.pay.mobile.protocol.response;

/**
 * 银联下单应答：订单 XML
 */
public class HanxinPayResult extends PayResult {

	public String xml;

	public String getXml() {
		return xml;
	}
}
