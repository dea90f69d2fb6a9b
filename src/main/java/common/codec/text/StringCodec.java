package common.codec.text;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The text codec of the statistics flag files: Base64 (no line breaks) of the UTF-8 text.
 */
public final class StringCodec {

	private StringCodec() {
	}

	public static byte[] encode(String text) {
		return Base64.encode(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	// "" for text that is not Base64.
	public static String decode(String text) {
		try {
			return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return "";
		}
	}
}
