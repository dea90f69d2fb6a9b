/*
 * Robolectric tests of how a payment ends. A game starts a payment through PayProxy.startpay, pays
 * through an installed payment package, and receives 1001 with a signValue that PayServer can
 * decrypt. Destroying the game then posts one type 3 transaction and type 4 batches of stored
 * events to StatsCollector. The second test stores an event-upload count already at the server-set
 * limit and checks that the transaction still goes out while the event batch stops. Each test
 * resets both servers and the static EventReporter instance first, so earlier tests leave no state
 * behind.
 */
package com.fentenix.pay.api.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.AdapterView;

import com.fentenix.example.GameActivity;
import com.fentenix.example.Screen;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.AlipayTask;
import com.fentenix.pay.mobile.iapppaysecservice.res2j.ResourceLookup;
import com.fentenix.pay.stats.EventReporter;
import com.fentenix.pay.stubs.PayServer;
import com.fentenix.pay.stubs.StatsCollector;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The result and its signValue reach the game; onDestroy reports the transaction and the stored events. */
@RunWith(RobolectricTestRunner.class)
public class FinishTest {
	/**
	 * StatsReceived.waitIdle runs before StatsCollector.clear, so posts still pending from an
	 * earlier test are cleared and not counted here.
	 */
	@Before
	public void setUp() throws Exception {
		PayServer.start();
		StatsCollector.start();
		PayServer.reset();
		StatsReceived.waitIdle();
		StatsCollector.clear();
		// One process is one application on a device; Robolectric gives each test a new one, so the event
		// store (a singleton holding the first Activity) starts anew as it would in a new process.
		Field instance = EventReporter.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// The receiver is null because the field is static; Field.set on an instance field with a
		// null receiver would throw.
		instance.set(null, null);
	}

	/**
	 * Clears the scripted payment status so later tests do not inherit "9000".
	 */
	@After
	public void tearDown() {
		AlipayTask.setResultStatus(null);
	}

	@Test
	public void paidResultCarriesSignValueAndDestroyReportsTransactionAndEvents() throws Exception {
		// setup() drives create, start and resume, so the game's own start-up has run before
		// startpay is called.
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
		GameActivity game = controller.get();
		PackageInfo alipay = new PackageInfo();
		alipay.packageName = "com.alipay.android.app";
		alipay.applicationInfo = new ApplicationInfo();
		alipay.applicationInfo.packageName = alipay.packageName;
		// Makes the package manager report a package with this name as installed; the scripted
		// task status set next is what the payment step then receives.
		shadowOf(game.getPackageManager()).installPackage(alipay);
		AlipayTask.setResultStatus("9000");

		// A base64 signvalue with '=' inside must reach pricing whole.
		new PayProxy().startpay(game, "appid=" + GameActivity.APP_ID + "&waresid=1&quantity=1&exorderno=fin-1&price=100"
				+ "&signvalue=c2ln=bj1l==&notifyurl=&cpprivateinfo=t", game);
		View page = game.getWindow().getDecorView();
		Screen.waitFor(() -> Screen.text(page, "tv_price") != null || game.resultCode != null);
		// Waits for either the price or a result, then the null check proves the page appeared
		// rather than an early refusal.
		assertNull(game.resultCode);
		AdapterView<?> grid = page.findViewById(ResourceLookup.getId("pay_type_grid"));
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// getView is given no view to reuse, so each cell is built fresh just to read its
			// label.
			View cell = grid.getAdapter().getView(i, null, grid);
			if ("支付宝".equals(Screen.text(cell, "pay_btn_text"))) {
				grid.performItemClick(cell, i, i);
			}
		}
		Screen.waitFor(() -> game.resultCode != null);
		assertEquals(Integer.valueOf(1001), game.resultCode);
		// The decrypted signValue joins order number and result code with '&': fin-1 and 1001 give
		// "fin-1&1001".
		assertEquals("fin-1&1001", PayServer.decryptSignValue(game.signValue));

		// Walking pause, stop and destroy reaches onDestroy, which starts the reports; waitIdle
		// lets those background posts arrive before they are read.
		controller.pause().stop().destroy();
		StatsReceived.waitIdle();
		// Exactly one type 3 report is expected for this payment session.
		List<JSONObject> transactions = StatsReceived.withValue("type", 3);
		assertEquals(1, transactions.size());
		JSONObject transaction = transactions.get(0);
		// "0" is expected for the completed payment here, against "1" for the refused start in the
		// next test.
		assertEquals("0", transaction.getString("payResult"));
		assertEquals(GameActivity.APP_ID, transaction.getString("appId"));
		assertEquals(1, transaction.getInt("waresId"));
		assertEquals(1, transaction.getInt("payType"));
		assertEquals(100, transaction.getInt("finalPrice"));
		// events() flattens every type 4 batch into strings, so "204_1" is code 204 with info "1".
		List<String> events = events();
		assertTrue(events.toString(), events.contains("101"));
		assertTrue(events.toString(), events.contains("204_1"));
	}

	/**
	 * Limit 2 with one upload already counted: the first destroy makes the second upload and sends
	 * event 101, so the counter reaches 2. The next destroy still sends its transaction but no
	 * type 4 batch.
	 */
	@Test
	public void maxEventSendTimesStopsTheEventUpload() throws Exception {
		// The server's setting allows two uploads; one happened before.
		Context app = RuntimeEnvironment.getApplication();
		// Both values are stored as strings: the limit in pay_default, the count in the separate
		// event_flag_3100 file.
		app.getSharedPreferences("pay_default", Context.MODE_PRIVATE).edit().putString("max_event_send_times", "2").commit();
		app.getSharedPreferences("event_flag_3100", Context.MODE_PRIVATE).edit().putString("event_send_times", "1").commit();
		failAndDestroy();
		assertEquals(1, StatsReceived.withValue("type", 3).size());
		// The refused start never reaches the pay page, so only code 101 is stored, without the
		// 204_1 of the paid run.
		assertEquals("[101]", events().toString());

		// Emptying the collector between runs makes the second run's counts stand alone.
		StatsCollector.clear();
		failAndDestroy();
		List<JSONObject> transactions = StatsReceived.withValue("type", 3);
		assertEquals(1, transactions.size());
		assertEquals("1", transactions.get(0).getString("payResult"));
		assertEquals(0, StatsReceived.withValue("type", 4).size());
	}

	/** A start the parameter check refuses (quantity 0): 1002 at once, then the game is closed. */
	private static void failAndDestroy() {
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
		GameActivity game = controller.get();
		new PayProxy().startpay(game, "appid=" + GameActivity.APP_ID
				+ "&waresid=1&quantity=0&exorderno=fin-2&price=100&signvalue=s&notifyurl=&cpprivateinfo=", game);
		// 1002 is set synchronously inside startpay, so no waitFor is needed before the assertion.
		assertEquals(Integer.valueOf(1002), game.resultCode);
		controller.pause().stop().destroy();
		StatsReceived.waitIdle();
	}

	/** "code" or "code_info" of each event the collector received. */
	private static List<String> events() throws Exception {
		List<String> events = new ArrayList<String>();
		for (JSONObject batch : StatsReceived.withValue("type", 4)) {
			JSONArray records = batch.getJSONArray("records");
			for (int i = 0; i < records.length(); i++) {
				JSONObject record = records.getJSONObject(i);
				// A record without an "info" key contributes only its code, for example "101".
				events.add(record.getInt("code") + (record.has("info") ? "_" + record.getString("info") : ""));
			}
		}
		return events;
	}
}
