package com.fentenix.pay.mobile.iapppaysecservice.payplugin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.fentenix.example.GameActivity;
import com.fentenix.example.Screen;
import com.fentenix.pay.mobile.iapppaysecservice.res2j.ResourceLookup;
import com.fentenix.pay.stubs.PayServer;
import com.fentenix.pay.stubs.StatsCollector;

import java.util.List;

import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** One purchase of the example game (waresid 1, the price as given) from the pay page; plays the user's part. */
final class ChannelRun {
	final ActivityController<GameActivity> controller;
	final GameActivity game;
	final String transId;

	/** Starts the servers, the game and a purchase, and waits for the pay page; imsi "" means no SIM. */
	ChannelRun(int price, String imsi) throws Exception {
		PayServer.start();
		StatsCollector.start();
		PayServer.reset();
		StatsCollector.clear();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSubscriberId(imsi);
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		game = controller.get();
		game.buy(1, price, "order-" + System.nanoTime());
		Screen.waitFor(() -> Screen.text(root(), "tv_price") != null);
		transId = PayServer.getLastTransId();
	}

	static void installApp(String pkg) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	View root() {
		return game.getWindow().getDecorView();
	}

	/** Taps the grid cell of the pay page that shows name. */
	void tapPayType(String name) {
		AdapterView<?> grid = root().findViewById(ResourceLookup.getId("pay_type_grid"));
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			if (name.equals(Screen.text(cell, "pay_btn_text"))) {
				grid.performItemClick(cell, i, i);
				return;
			}
		}
		throw new AssertionError("no pay type " + name);
	}

	/** The input field of the card page row (card_num, card_pwd, card_deno). */
	EditText field(String row) {
		return root().findViewById(ResourceLookup.getId(row)).findViewById(ResourceLookup.getId("et"));
	}

	/** Fills the card number and password, taps the pay button and gives the toast it shows. */
	String pay(String cardNo, String cardPwd) {
		ShadowToast.reset();
		field("card_num").setText(cardNo);
		field("card_pwd").setText(cardPwd);
		Screen.tap(root(), "pay_pay_btn");
		return ShadowToast.getTextOfLatestToast();
	}

	/** Opens the list of the row (card_type, card_deno) and picks the item at index. */
	void pick(String row, int index) {
		root().findViewById(ResourceLookup.getId(row)).findViewById(ResourceLookup.getId("spr")).performClick();
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(list).clickOnItem(index);
		Screen.waitFor(() -> true);
	}

	/** The view of the showing dialog that holds a view with the Id_List name id. */
	static View dialogWith(String id) {
		Screen.waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && d.isShowing() && d.getWindow().getDecorView().findViewById(ResourceLookup.getId(id)) != null;
		});
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	/** The text of the showing SDK dialog (its dlg_tv). */
	static String dialogText() {
		return Screen.text(dialogWith("dlg_tv"), "dlg_tv");
	}

	/** What the channels sent the server for this purchase. */
	List<String> orders() {
		return PayServer.getTransaction(transId).orders;
	}

	/** The body of the last order the server got as "service commandId" (e.g. "account 1027"). */
	JSONObject order(String kind) throws Exception {
		Screen.waitFor(() -> !orders().isEmpty() && orders().get(orders().size() - 1).startsWith(kind + " "));
		String last = orders().get(orders().size() - 1);
		return new JSONObject(last.substring(kind.length() + 1));
	}

	/** Marks the purchase paid on the server and gives the result code the game gets. */
	int paidResult() {
		PayServer.markPaid(transId);
		return result();
	}

	int result() {
		Screen.waitFor(() -> game.resultCode != null);
		return game.resultCode;
	}

	/** Ends a run that gave the game no result (the game leaves). */
	void close() {
		if (game.resultCode == null) {
			controller.destroy();
		}
	}
}
