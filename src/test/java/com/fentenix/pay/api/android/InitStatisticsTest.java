/*
 * Robolectric tests of what PayProxy.init posts to StatsCollector: msgtype 0 (device facts such as
 * model, imei and terminalid), msgtype 1 (an app list with a datatype), and msgtype 2 (the app
 * start with begtime and an MD5 appuseseq). They check which posts repeat on later inits and how
 * each pay_default switch turns its post off. They also check what a withheld phone-state
 * permission leaves empty and how a stored end_time becomes a usetime on the next start. Dates and
 * counters are set up by writing flag files and preferences directly.
 */
package com.fentenix.pay.api.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.fentenix.example.GameActivity;
import com.fentenix.example.Screen;
import com.fentenix.pay.stubs.StatsCollector;

import common.codec.text.StringCodec;

import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephonyManager;

/** PayProxy.init and the device / app statistics it reports to the collector. */
@RunWith(RobolectricTestRunner.class)
public class InitStatisticsTest {
	/**
	 * begtime must parse with this pattern, and terminal_soft_flag and end_time are written with
	 * it.
	 */
	private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private Application app;

	@Before
	public void setUp() throws Exception {
		StatsCollector.start();
		// Waits before clearing so late posts from an earlier test are not counted.
		StatsReceived.waitIdle();
		StatsCollector.clear();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * An empty app id: init shows an error dialog, startpay answers -1 at once with the same
	 * dialog, and nothing at all is posted.
	 */
	@Test
	public void emptyAppIdShowsErrorAndStartpayAnswersMinusOne() throws Exception {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		PayProxy proxy = new PayProxy();
		proxy.init(game, "");
		assertEquals("未设置商品信息!", Screen.text(Screen.dialog().getWindow().getDecorView(), "dlg_tv"));
		// Resets the dialog record so the next lookup finds the dialog startpay shows, not the one
		// from init.
		ShadowDialog.reset();

		int[] result = {0};
		// A one-element array holds the code because a lambda can only capture effectively final
		// locals.
		proxy.startpay(game, "appid=&waresid=1&quantity=1&exorderno=o1&price=100&signvalue=s", (code, sign, info) -> result[0] = code);
		assertEquals(-1, result[0]);
		assertEquals("未设置商品信息!", Screen.text(Screen.dialog().getWindow().getDecorView(), "dlg_tv"));
		StatsReceived.waitIdle();
		assertEquals(0, StatsCollector.getMessages().size());
	}

	@Test
	public void hardwareOnceSoftwareWeeklyAppInfoEachStart() throws Exception {
		// The first init in this process runs inside setup(), so all three posts go out.
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		StatsReceived.waitIdle();
		JSONObject hard = single(0);
		assertEquals(android.os.Build.MODEL, hard.getString("model"));
		assertEquals(0, single(1).getInt("datatype"));
		JSONObject start = single(2);
		assertEquals(GameActivity.APP_ID, start.getString("waresid"));
		// appuseseq is the lower-case hex MD5 of waresid + terminalid + begtime, recomputed here
		// from the post's own fields.
		assertEquals(md5(start.getString("waresid") + start.getString("terminalid") + start.getString("begtime")),
				start.getString("appuseseq"));

		StatsCollector.clear();
		// A second init sends only msgtype 2: the device post is not repeated, and the app list is
		// not yet due.
		new PayProxy().init(game, GameActivity.APP_ID);
		StatsReceived.waitIdle();
		assertEquals(0, StatsReceived.withValue("msgtype", 0).size());
		assertEquals(0, StatsReceived.withValue("msgtype", 1).size());
		single(2);

		// Eight days after the last software report: the list goes again, without the system apps (datatype 1).
		writeFile("terminal_soft_flag", TIME.format(new Date(System.currentTimeMillis() - 8 * 86400000L)));
		StatsCollector.clear();
		new PayProxy().init(game, GameActivity.APP_ID);
		StatsReceived.waitIdle();
		// This time datatype is 1, against 0 on the first start.
		assertEquals(1, single(1).getInt("datatype"));
		assertEquals(0, StatsReceived.withValue("msgtype", 0).size());
	}

	@Test
	public void eachSwitchFalseStopsItsPost() throws Exception {
		SharedPreferences settings = app.getSharedPreferences("pay_default", Context.MODE_PRIVATE);
		// Switches are string values in pay_default; "false" stops the device and app-list posts,
		// leaving only msgtype 2.
		settings.edit().putString("terminal_hard_info_switch", "false").putString("terminal_soft_info_switch", "false")
				.commit();
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		StatsReceived.waitIdle();
		assertEquals(1, StatsCollector.getMessages().size());
		single(2);

		// The app-list post still goes out with the upper-case "TRUE", and app_info_switch "false"
		// now stops msgtype 2.
		settings.edit().putString("terminal_hard_info_switch", "true").putString("terminal_soft_info_switch", "TRUE")
				.putString("app_info_switch", "false").commit();
		StatsCollector.clear();
		new PayProxy().init(game, GameActivity.APP_ID);
		StatsReceived.waitIdle();
		single(0);
		single(1);
		assertEquals(0, StatsReceived.withValue("msgtype", 2).size());
	}

	/**
	 * With READ_PHONE_STATE withheld, imei and imsi come back empty and terminalid falls back to
	 * ANDROID_ID. Once it is granted again, imsi and terminalid carry the phone's values, and no
	 * exception escapes on any thread.
	 */
	@Test
	public void withheldDeviceFactsComeBackEmpty() throws Exception {
		List<Throwable> escaped = Collections.synchronizedList(new ArrayList<Throwable>());
		Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
		// Posts run on background threads, where an uncaught exception would not fail the test, so
		// the default handler collects them for the final assertion.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> escaped.add(e));
		ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
		try {
			phone.setDeviceId("860000000000001");
			phone.setSubscriberId("460001234567890");
			Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
			phone.setReadPhoneStatePermission(false);
			GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
			StatsReceived.waitIdle();
			JSONObject hard = single(0);
			assertEquals("", hard.getString("imei"));
			assertEquals("a1b2c3d4", hard.getString("terminalid"));
			assertEquals("", single(2).getString("imsi"));

			phone.setReadPhoneStatePermission(true);
			StatsCollector.clear();
			new PayProxy().init(game, GameActivity.APP_ID);
			StatsReceived.waitIdle();
			JSONObject start = single(2);
			assertEquals("460001234567890", start.getString("imsi"));
			assertEquals("860000000000001", start.getString("terminalid"));
			assertTrue(escaped.toString(), escaped.isEmpty());
		} finally {
			// Restores the permission and the handler so tests after this one run with the usual
			// state.
			phone.setReadPhoneStatePermission(true);
			Thread.setDefaultUncaughtExceptionHandler(old);
		}
	}

	/**
	 * The monitor writes end_time while the game is on top. The next init sends a second msgtype 2
	 * whose usetime is end_time minus begtime in seconds, here 90,000 ms giving 90.
	 */
	@Test
	public void appMonitorWritesEndTimeAndNextStartSendsUseTime() throws Exception {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app.getPackageName(), GameActivity.class.getName());
		task.baseActivity = task.topActivity;
		ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		// Reports the game as the running task's top activity; the wait for end_time below
		// confirms the monitor wrote it.
		shadowOf(activityManager).setTasks(Collections.singletonList(task));
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		SharedPreferences appFlag = app.getSharedPreferences("app_flag", Context.MODE_PRIVATE);
		Screen.waitFor(() -> appFlag.getString("end_time", null) != null);
		StatsReceived.waitIdle();
		String begtime = single(2).getString("begtime");

		// The game leaves the foreground; its monitor had last written a time 90 s after the start.
		shadowOf(activityManager).setTasks(new ArrayList<ActivityManager.RunningTaskInfo>());
		// Sets end_time to exactly begtime plus 90,000 ms so the expected usetime is 90.
		appFlag.edit().putString("end_time", TIME.format(new Date(TIME.parse(begtime).getTime() + 90000))).commit();
		StatsCollector.clear();
		new PayProxy().init(game, GameActivity.APP_ID);
		StatsReceived.waitIdle();
		List<JSONObject> appInfos = StatsReceived.withValue("msgtype", 2);
		assertEquals(2, appInfos.size());
		// The two msgtype 2 posts may arrive in either order; the one without begtime carries the
		// use time.
		JSONObject last = appInfos.get(0).has("begtime") ? appInfos.get(1) : appInfos.get(0);
		assertEquals(90, last.getInt("usetime"));
		assertFalse(last.has("begtime"));
	}

	/**
	 * Fails unless exactly one post has this msgtype, listing what was found, then returns it.
	 */
	private static JSONObject single(int msgtype) throws Exception {
		List<JSONObject> found = StatsReceived.withValue("msgtype", msgtype);
		assertEquals("msgtype " + msgtype + " posts: " + found, 1, found.size());
		return found.get(0);
	}

	private void writeFile(String name, String text) throws Exception {
		OutputStream out = app.openFileOutput(name, Context.MODE_PRIVATE);
		// Flag files are stored as Base64 of the UTF-8 text without line breaks, the format the
		// SDK's codec reads back.
		out.write(StringCodec.encode(text));
		out.close();
	}

	private static String md5(String text) throws Exception {
		byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		// Signum 1 keeps the hash positive, and %032x restores any leading zeros.
		return String.format("%032x", new BigInteger(1, hash));
	}
}
