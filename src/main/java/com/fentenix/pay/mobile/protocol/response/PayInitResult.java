package com.fentenix.pay.mobile.protocol.response;

import org.json.JSONObject;

/**
 * 初始化应答：更新地址（空表示无需更新）、服务器公钥指数 configA 和模 configB（十六进制）、
 * 服务器下发的设置 settings（字符串值）
 */
public class PayInitResult extends PayResult {

	public String updateUrl;
	public String configA;
	public String configB;
	public JSONObject settings;
}
