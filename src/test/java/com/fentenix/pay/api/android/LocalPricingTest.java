/*
 * Records a purchase on PayServer and checks the tip text, the 1001 result, and how often command
 * 19 reaches the server. Each test records one purchase type, then turns the network off or
 * removes the server record to show which later starts the SDK serves from its stored record.
 */
package com.fentenix.pay.api.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import com.fentenix.example.GameActivity;
import com.fentenix.example.Screen;
import com.fentenix.pay.mobile.iapppaysecservice.res2j.ResourceLookup;
import com.fentenix.pay.stubs.PayServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The local pricing record: a purchase the server reports ("no payment needed") shows the tip dialog, answers
 * 1001 and is stored; later starts use the stored record without the server as long as its type allows.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalPricingTest {
	private static final String APP = GameActivity.APP_ID;

	@Before
	public void setUp() throws Exception {
		PayFlow.servers();
	}

	@After
	public void tearDown() {
		PayFlow.close();
	}

	/** Buys waresid 1 and gives the tip the SDK shows; answers it (ticking "don't tell me again" if asked). */
	private static String tip(boolean dontTellAgain) {
		GameActivity game = PayFlow.buy(1, 100);
		View tip = PayFlow.dialog();
		String text = Screen.text(tip, "tv_msg");
		((CheckBox) tip.findViewById(ResourceLookup.getId("rb_tip"))).setChecked(dontTellAgain);
		PayFlow.answer("btn_sure");
		assertEquals(1001, PayFlow.result(game));
		return text;
	}

	@Test
	public void boughtOutIsAlwaysHonouredOffline() {
		// Type 5 needs one command 19 request. After that, removing the server record and going
		// offline changes nothing: all seven later starts answer 1001, and the count stays 1.
		PayServer.recordPurchase(APP, 1, 5, 0);
		assertEquals("您已经买断该业务，本次消费无需再支付！", tip(true));
		assertEquals(1, PayFlow.requests(19));
		PayServer.removePurchase(APP, 1);
		PayFlow.network(false);
		for (int i = 0; i < 7; i++) {
			assertEquals(1001, PayFlow.result(PayFlow.buy(1, 100)));
		}
		PayFlow.network(true);
		assertEquals(1, PayFlow.requests(19));
	}

	@Test
	public void monthlyIsHonouredLocallyUpToMaxLocCheck() {
		// MaxLocCheck 1 allows one offline start from the stored record. The count is still 1 back
		// online, and the following start asks the server again, raising it to 2.
		PayServer.putSetting("MaxLocCheck", "1");
		PayServer.recordPurchase(APP, 1, 3, 0);
		assertTrue(tip(false).startsWith("您已经订购了包时长业务，本次消费无需再支付。\n\n您可以使用到"));
		PayFlow.network(false);
		assertTrue(tip(false).startsWith("您已经订购了包时长业务"));
		PayFlow.network(true);
		assertEquals(1, PayFlow.requests(19));
		tip(false);
		assertEquals(2, PayFlow.requests(19));
	}

	@Test
	public void countPackageRunsOut() {
		// The first tip reports 3 uses left, and the next two count down locally to 2 and 1 with
		// no new request. Once the record is gone, the next start queries again (2), gets the pay
		// page, and leaving gives 1003.
		PayServer.recordPurchase(APP, 1, 6, 2);
		assertTrue(tip(false).endsWith("您还可以使用3次。"));
		assertTrue(tip(false).endsWith("您还可以使用2次。"));
		assertTrue(tip(false).endsWith("您还可以使用1次。"));
		assertEquals(1, PayFlow.requests(19));
		PayServer.removePurchase(APP, 1);
		GameActivity game = PayFlow.buy(1, 100);
		PayFlow.page(game);
		assertEquals(2, PayFlow.requests(19));
		PayFlow.back(game);
		PayFlow.answer("dlg_sure");
		assertEquals(1003, PayFlow.result(game));
	}

	@Test
	public void hourTrialIsHonouredLocallyWithinTheHour() {
		// Within the trial hour the offline tip is identical to the online one, including the end
		// time it shows.
		PayServer.recordPurchase(APP, 1, 101, 0);
		String first = tip(false);
		assertTrue(first.startsWith("您正在使用免费试用业务，本次消费无需支付。\n\n您可以免费试用到"));
		PayFlow.network(false);
		assertEquals(first, tip(false));
		PayFlow.network(true);
		assertEquals(1, PayFlow.requests(19));
	}
}
