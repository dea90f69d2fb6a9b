/*
 * A minimal host Activity that owns one PayProxy, initialises it in onCreate with APP_ID, and
 * starts a purchase through buy. It passes itself as the result callback, so onPayResult stores
 * the code and sign value that the test later reads. Every lifecycle, key and dialog hook it
 * overrides is handed on to the proxy.
 */
package com.fentenix.example;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.fentenix.mpay.ifmgr.IPayResultCallback;
import com.fentenix.pay.api.android.PayProxy;

/**
 * Example host: the game's part only. A game Activity hands itself to PayProxy, starts a payment and forwards its
 * lifecycle, as a game embedding the SDK does.
 */
public class GameActivity extends Activity implements IPayResultCallback {
	public static final String APP_ID = "10001";

	private final PayProxy proxy = new PayProxy();
	/**
	 * Stays null until onPayResult runs; the test polls it to know the payment has finished.
	 */
	public Integer resultCode;
	public String signValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		proxy.init(this, APP_ID);
	}

	/** Buys one unit of a product; the SDK answers through onPayResult. */
	public void buy(int waresId, int price, String exOrderNo) {
		// Quantity is fixed at 1, notifyurl is empty, and the sign value and cpprivateinfo are
		// constants, so only the product, price and order number vary.
		proxy.startpay(this, "appid=" + APP_ID + "&waresid=" + waresId + "&quantity=1&exorderno=" + exOrderNo
				+ "&price=" + price + "&signvalue=c2lnbj1leGFtcGxl==&notifyurl=&cpprivateinfo=example", this);
	}

	@Override
	public void onPayResult(int resultCode, String signValue, String resultInfo) {
		this.resultCode = resultCode;
		this.signValue = signValue;
		System.out.println("Game got pay result " + resultCode + (signValue.isEmpty() ? "" : ", signValue " + signValue));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		proxy.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		return proxy.onCreateDialog(id);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The proxy sees the key first; only when it returns false does the Activity's default
		// handling run.
		return proxy.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		proxy.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		proxy.onResume();
	}

	@Override
	protected void onDestroy() {
		// The proxy is torn down before super.onDestroy, while pause and resume call super first.
		proxy.onDestroy();
		super.onDestroy();
	}
}
