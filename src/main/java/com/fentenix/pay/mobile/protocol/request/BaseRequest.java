/*
 * Turns a request's public instance fields, its own and inherited, into a JSON body keyed by field
 * name. Subclasses set commandId in their constructors, and callers use the setters for the rest.
 */
package com.fentenix.pay.mobile.protocol.request;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 请求基类：命令号由子类固定，流水号和令牌由分发器填写。<br>
 * 请求报文为 JSON 对象，键为各公有实例字段名（值为 null 的字段不出现）
 */
public class BaseRequest {

	/**
	 * 命令号
	 */
	public int commandId;

	/**
	 * 请求流水号
	 */
	public int serialNo;

	/**
	 * 令牌
	 */
	public String tokenId;

	/**
	 * 渠道号
	 */
	public String acid;

	public void setCommandId(int commandId) {
		this.commandId = commandId;
	}

	public void setSerialNo(int serialNo) {
		this.serialNo = serialNo;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public void setAcid(String acid) {
		this.acid = acid;
	}

	/**
	 * 生成请求报文
	 */
	public String serialize() throws Exception {
		JSONObject json = new JSONObject();
		for (Field field : getClass().getFields()) {
			if (!Modifier.isStatic(field.getModifiers())) {
				// JSONObject.put with a null value removes the key, so unset String fields are
				// left out. int fields such as serialNo are always sent, as 0 when unset.
				json.put(field.getName(), field.get(this));
			}
		}
		return json.toString();
	}
}
