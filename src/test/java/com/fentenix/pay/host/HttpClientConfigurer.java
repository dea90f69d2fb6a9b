package com.fentenix.pay.host;

import org.robolectric.config.AndroidConfigurer;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptors;
import org.robolectric.internal.bytecode.ShadowProviders;

/**
 * Robolectric host setting (META-INF/services): the SDK posts its statistics with Apache HttpClient, which
 * a device's platform serves whole. Robolectric's android-all holds only a few of those platform classes
 * (org.apache.http.conn.ssl.SSLSocketFactory among them), and over https they clash with HttpClient 4.5's.
 * So the sandbox leaves org.apache.http to the test class path, where httpclient comes first (pom.xml).
 */
public class HttpClientConfigurer extends AndroidConfigurer {
	public HttpClientConfigurer(ShadowProviders shadowProviders) {
		super(shadowProviders);
	}

	@Override
	public void configure(InstrumentationConfiguration.Builder builder, Interceptors interceptors) {
		super.configure(builder, interceptors);
		builder.doNotAcquirePackage("org.apache.http.");
	}
}
