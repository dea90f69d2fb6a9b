// Stand-in for the analytics library's field encoder (outside code, not available here): escapes a
// field so that "(", "!" and ")" cannot break the "(state!name!value!type)" entry text.
package com.lenovo.lps.reaper.sdk.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class FieldEncoder {
	private FieldEncoder() {
	}

	/** URL-encoded UTF-8 text of s; "" for null. */
	public static String encode(String s) {
		if (s == null) {
			return "";
		}
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}
}
