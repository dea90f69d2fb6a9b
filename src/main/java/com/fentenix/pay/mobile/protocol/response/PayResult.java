/*
 * Parses a JSON reply into this object: the three private header values are read by name, then
 * fill copies every matching key into the subclass's public instance fields. Keys missing from the
 * reply leave those fields at their declared values, such as PayQueryResult's code of 99.
 * PricingResponse reuses fill for its nested array items.
 */
package com.fentenix.pay.mobile.protocol.response;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 应答基类。应答报文为 JSON 对象：commandId、retCode、message，
 * 以及子类各公有实例字段（键为字段名）
 */
public class PayResult {

	private int commandId;

	/**
	 * 返回码，报文中没有时保持 -1
	 */
	private int retCode = -1;

	private String message;

	/**
	 * 解析应答报文
	 */
	public void parse(String body) throws Exception {
		JSONObject json = new JSONObject(body);
		commandId = json.optInt("commandId");
		// A reply without retCode keeps -1, and a missing message becomes "" through optString.
		retCode = json.optInt("retCode", -1);
		message = json.optString("message");
		// fill only sees public fields, so commandId, retCode and message are not set twice.
		fill(this, json);
	}

	/**
	 * 用报文中同名的键填写对象的公有实例字段（int、String 或 JSON 对象）
	 */
	static void fill(Object target, JSONObject json) throws Exception {
		for (Field field : target.getClass().getFields()) {
			String name = field.getName();
			// getFields also returns inherited public fields, so a subclass of a subclass is
			// filled in full.
			if (Modifier.isStatic(field.getModifiers()) || !json.has(name)) {
				continue;
			}
			if (field.getType() == int.class) {
				// getInt throws JSONException when the value cannot be read as a number, which
				// aborts the whole parse.
				field.setInt(target, json.getInt(name));
			} else if (field.getType() == String.class) {
				field.set(target, json.getString(name));
			} else {
				// Other field types receive the raw JSON value, for example a nested JSONObject
				// for PayInitResult.settings. A value of a different type makes field.set throw
				// IllegalArgumentException.
				field.set(target, json.get(name));
			}
		}
	}

	public int getCommandId() {
		return commandId;
	}

	public int getRetCode() {
		return retCode;
	}

	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
