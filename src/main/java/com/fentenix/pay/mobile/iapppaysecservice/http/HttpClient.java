/*
 * Sends one request body by HTTP POST to a fixed base address and reads the whole reply. The
 * service type picks the path under BASE_URL, and the command id and the caller's headers go out
 * as request headers. The reply body and its Body-Sign header come back together for
 * HttpResponse.verifySign to check.
 */
package com.fentenix.pay.mobile.iapppaysecservice.http;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Hashtable;
import java.util.Map;

/**
 * 向支付服务器 POST 请求报文
 */
public final class HttpClient {

	public static final String BASE_URL = "http://collector.example:6898/";

	/**
	 * The context is not kept, and the constructor does nothing.
	 */
	public HttpClient(Context context) {
	}

	/**
	 * 把报文（UTF-8）发往 BASE_URL + serviceType，带上给定的头和 Command-Id 头。
	 * 返回应答报文及其 Body-Sign 头；非 200 或 IO 错误时返回 null
	 */
	public HttpResponse send(String serviceType, String body,
			Hashtable<String, String> headers, int commandId) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(BASE_URL + serviceType).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			conn.setRequestProperty("Command-Id", String.valueOf(commandId));
			// Caller headers are set after the defaults, so a caller header named Content-Type or
			// Command-Id replaces the default one.
			for (Map.Entry<String, String> header : headers.entrySet()) {
				conn.setRequestProperty(header.getKey(), header.getValue());
			}
			OutputStream out = conn.getOutputStream();
			// The body is encoded as UTF-8 and the stream is closed before the response code is
			// read.
			out.write(body.getBytes("UTF-8"));
			out.close();
			// Every status except 200, including 204 and redirects, gives null, just as an
			// IOException does, so callers cannot tell these cases apart.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				data.write(buffer, 0, n);
			}
			in.close();
			// getHeaderField gives null when the reply has no Body-Sign header.
			return new HttpResponse(data.toString("UTF-8"), conn.getHeaderField("Body-Sign"));
		} catch (IOException e) {
			return null;
		} finally {
			if (conn != null) {
				// finally runs on every path, including both early returns, so the connection is
				// released each time.
				conn.disconnect();
			}
		}
	}
}
