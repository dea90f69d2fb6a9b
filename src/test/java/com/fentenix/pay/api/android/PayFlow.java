package com.fentenix.pay.api.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.fentenix.example.GameActivity;
import com.fentenix.example.Screen;
import com.fentenix.pay.mobile.iapppaysecservice.res2j.ResourceLookup;
import com.fentenix.pay.stubs.PayServer;
import com.fentenix.pay.stubs.StatsCollector;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Shared steps of the start / pay page / query tests: the game buys, the user reads and answers the SDK's screens. */
final class PayFlow {
	private static Dialog last;
	private static int orders;
	private static NetworkInfo network;
	private static final List<ActivityController<GameActivity>> games = new ArrayList<ActivityController<GameActivity>>();

	private PayFlow() {
	}

	/** Starts the stand-in servers with no purchases, settings changes or log. */
	static void servers() throws Exception {
		PayServer.start();
		StatsCollector.start();
		PayServer.reset();
		StatsCollector.clear();
		last = null;
	}

	/** A fresh game (PayProxy.init done). */
	static GameActivity game() {
		games.add(Robolectric.buildActivity(GameActivity.class).setup());
		return games.get(games.size() - 1).get();
	}

	/** Ends the games a failed test left without a result, so the next test can start a payment. */
	static void close() {
		for (ActivityController<GameActivity> game : games) {
			if (game.get().resultCode == null) {
				game.destroy();
			}
		}
		games.clear();
	}

	/** A fresh game that starts buying price (fen) of waresId. */
	static GameActivity buy(int waresId, int price) {
		GameActivity game = game();
		game.buy(waresId, price, "order-" + (++orders));
		return game;
	}

	/** Waits for the pay page and gives the window's root. */
	static View page(GameActivity game) {
		Screen.waitFor(() -> Screen.text(game.getWindow().getDecorView(), "tv_price") != null);
		return game.getWindow().getDecorView();
	}

	/** Waits for the result the game gets. */
	static int result(GameActivity game) {
		Screen.waitFor(() -> game.resultCode != null);
		return game.resultCode;
	}

	/** The root of the next SDK dialog (not a progress box) shown after the one this gave last time. */
	static View dialog() {
		Screen.waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && d != last && d.isShowing() && !(d instanceof ProgressDialog);
		});
		last = ShadowDialog.getLatestDialog();
		return last.getWindow().getDecorView();
	}

	/** The message of the next SDK dialog. */
	static String dialogText() {
		return Screen.text(dialog(), "dlg_tv");
	}

	/** Taps a button (dlg_sure, dlg_cancel, btn_sure ...) of the dialog dialog() gave last. */
	static void answer(String id) {
		Screen.tap(last.getWindow().getDecorView(), id);
	}

	/** Presses the back key on the pay page and gives the question it asks. */
	static String back(GameActivity game) {
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return dialogText();
	}

	/** The names in the grid of pay types. */
	static List<String> payTypes(View page) {
		AdapterView<?> grid = page.findViewById(ResourceLookup.getId("pay_type_grid"));
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			names.add(Screen.text(grid.getAdapter().getView(i, null, grid), "pay_btn_text"));
		}
		return names;
	}

	/** Taps the grid cell that shows name. */
	static void tapPayType(View page, String name) {
		AdapterView<?> grid = page.findViewById(ResourceLookup.getId("pay_type_grid"));
		int i = payTypes(page).indexOf(name);
		grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
	}

	/** How many requests of commandId the pay server answered. */
	static int requests(int commandId) {
		int n = 0;
		for (String line : PayServer.getLog()) {
			n += line.split(" ")[1].equals(String.valueOf(0x8000 | commandId)) ? 1 : 0;
		}
		return n;
	}

	/** Turns the device's network off or back on. */
	static void network(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (!on) {
			network = cm.getActiveNetworkInfo();
		}
		shadowOf(cm).setActiveNetworkInfo(on ? network : null);
	}
}
