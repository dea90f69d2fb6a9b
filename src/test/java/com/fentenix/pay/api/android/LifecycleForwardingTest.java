/*
 * Starts a game while no payment manager exists and walks it through pause, resume, stop and
 * destroy. It checks that the Session entries recorded by a_2.a() follow the resumes and pauses in
 * order, and that destroy without a payment throws nothing.
 */
package com.fentenix.pay.api.android;

import static org.junit.Assert.assertEquals;

import com.fentenix.example.GameActivity;
import com.lenovo.lps.reaper.sdk.a_2;
import com.lenovo.lps.reaper.sdk.storage.ReportEntry;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The game's onPause / onResume reach the analytics client through PayProxy; onDestroy ends quietly. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleForwardingTest {
	@Test
	public void pauseResumeReachAnalyticsAndDestroyWithoutPaymentEndsQuietly() throws Exception {
		// A freshly started game process: no payment manager yet.
		Field instance = PayManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// Drops entries left by earlier tests so only this run's are counted.
		a_2.a().clear();
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
		// setup() already resumes once, so the Session order is resume, pause, resume, pause; stop
		// and destroy add none.
		controller.pause().resume().pause().stop().destroy();
		List<String> session = new ArrayList<String>();
		for (ReportEntry entry : a_2.a().getEntries()) {
			if (entry.getName().startsWith("Session/")) {
				session.add(entry.getName());
			}
		}
		assertEquals("[Session/resume, Session/pause, Session/resume, Session/pause]", session.toString());
	}
}
