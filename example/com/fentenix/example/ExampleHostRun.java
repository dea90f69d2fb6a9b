/*
 * Drives one purchase through the SDK inside a Robolectric test. It starts the local PayServer and
 * StatsCollector, builds GameActivity, and asks it to buy. It then runs the main looper until the
 * pay page shows a price, and prints the page's texts and every pay-type entry. Finally it presses
 * Back to bring up the exit dialog, confirms it, and waits until the game's onPayResult has set
 * resultCode.
 */
package com.fentenix.example;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.fentenix.pay.stubs.PayServer;
import com.fentenix.pay.stubs.StatsCollector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: runs the example game under Robolectric against the stand-in servers, prints what the pay page
 * shows, then leaves through the exit dialog and prints the result the game gets.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHostRun {
	@Test
	public void run() throws Exception {
		PayServer.start();
		StatsCollector.start();
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		// The current time in the order number gives each run its own exOrderNo.
		game.buy(1, 100, "order-" + System.currentTimeMillis());
		// tv_price exists only once the pay page is laid out, so this keeps handling the SDK's
		// queued main-looper work until then; Screen.waitFor gives up after 20 seconds.
		Screen.waitFor(() -> Screen.text(game.getWindow().getDecorView(), "tv_price") != null);

		View page = game.getWindow().getDecorView();
		System.out.println("Title:     " + Screen.text(page, "main_title"));
		System.out.println("Product:   " + Screen.text(page, "tv_pay_name"));
		System.out.println("Content:   " + Screen.text(page, "tv_content"));
		System.out.println("Price:     " + Screen.text(page, "tv_price"));
		System.out.println("Fee point: " + Screen.text(page, "tv_fee"));
		AdapterView<?> grid = page.findViewById(com.fentenix.pay.mobile.iapppaysecservice.res2j.ResourceLookup.getId("pay_type_grid"));
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Each entry's view is built fresh from the adapter, with no convertView, only to read
			// its text.
			System.out.println("Pay type:  " + Screen.text(grid.getAdapter().getView(i, null, grid), "pay_btn_text"));
		}

		// Calling onKeyDown directly routes Back through PayProxy, which is expected to open the
		// dialog that Screen.dialog waits for.
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog exit = Screen.dialog();
		System.out.println("Dialog:    " + Screen.text(exit.getWindow().getDecorView(), "dlg_tv"));
		Screen.tap(exit.getWindow().getDecorView(), "dlg_sure");
		// Tapping dlg_sure ends with onPayResult filling resultCode; waiting on it keeps the print
		// from showing null.
		Screen.waitFor(() -> game.resultCode != null);
		System.out.println("Result:    " + game.resultCode);
		System.out.println("Statistics messages received: " + StatsCollector.getMessages().size());
	}
}
