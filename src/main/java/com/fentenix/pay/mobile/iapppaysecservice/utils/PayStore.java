package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.content.Context;

/**
 * The key material of the current start-up, kept in memory: the seed, the session key (keyA) and
 * IV (keyB) and the server's public key parts (configA exponent, configB modulus).
 */
public final class PayStore {
	private static PayStore instance = null;
	private Context context;
	private int seed;
	private String keyA;
	private String keyB;
	private String configA;
	private String configB;

	private PayStore() {
	}

	public static synchronized PayStore getInstance() {
		if (instance == null)
			instance = new PayStore();
		return instance;
	}

	public void clear() {
		context = null;
		seed = 0;
		keyA = null;
		keyB = null;
		configA = null;
		configB = null;
	}

	public void init(Context context) {
		this.context = context;
	}

	public void setSeed(int seed) {
		this.seed = seed;
	}

	public void setKeyA(String keyA) {
		this.keyA = keyA;
	}

	public void setKeyB(String keyB) {
		this.keyB = keyB;
	}

	public void setConfigA(String configA) {
		this.configA = configA;
	}

	public void setConfigB(String configB) {
		this.configB = configB;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public String getSessionKey() {
		return keyA;
	}

	public String getSessionIv() {
		return keyB;
	}
}
