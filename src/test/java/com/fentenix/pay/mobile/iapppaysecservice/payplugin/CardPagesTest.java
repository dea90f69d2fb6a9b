/*
 * Runs each card page through ChannelRun and checks the toast each bad input gives, until a valid
 * set sends an order to the server. Each test enters card numbers and passwords and picks or types
 * a denomination. The order body is read back with ChannelRun.order, and the purchase ends with
 * 1001 once it is marked paid. tearDown destroys a run only if the game got no result.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.fentenix.example.Screen;
import com.fentenix.pay.api.android.PayManager;
import com.fentenix.pay.mobile.iapppaysecservice.res2j.ResourceLookup;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The card pages (ShenZhouFu 2, YeePay 8, GaoYang 11): their input checks, then the order and the game's result. */
@RunWith(RobolectricTestRunner.class)
public class CardPagesTest {
	/**
	 * Expected toasts come from the string resources, so the checks follow the resource text. N17
	 * and N18 are strings of 17 and 18 digits.
	 */
	private static final String EMPTY_NO = ResourceLookup.getString("pay_pleast_input_id");
	private static final String EMPTY_PWD = ResourceLookup.getString("pay_pleast_input_pwd");
	private static final String NO_LENGTH = ResourceLookup.getString("pay_error_cardno");
	private static final String PWD_LENGTH = ResourceLookup.getString("pay_error_cardpassword");
	private static final String DENO_SMALL = ResourceLookup.getString("pay_deno_bigger");
	private static final String DENO_OTHER = ResourceLookup.getString("pay_deno_no_charge_to_pay");
	private static final String N17 = "12345678901234567";
	private static final String N18 = "123456789012345678";

	private ChannelRun run;

	@After
	public void tearDown() {
		if (run != null) {
			run.close();
		}
	}

	/** The text the row (card_type, card_deno) shows. */
	private String shown(String row) {
		return ((TextView) run.root().findViewById(ResourceLookup.getId(row)).findViewById(android.R.id.text1)).getText()
				.toString();
	}

	@Test
	public void shenZhouFuMobileCardChecksThenPays() throws Exception {
		run = new ChannelRun(2000, "");
		run.tapPayType("神州付");
		assertEquals("移动卡", shown("card_type"));
		// For the 移动卡 type, an 11-digit number and a 9-digit password are rejected, while 17 and
		// 18 digits pass the length checks.
		assertEquals(EMPTY_NO, run.pay("", ""));
		assertEquals(EMPTY_PWD, run.pay(N17, ""));
		assertEquals(NO_LENGTH, run.pay("12345678901", N18));
		assertEquals(PWD_LENGTH, run.pay(N17, "123456789"));
		assertEquals(ResourceLookup.getString("pay_error_pwd_to_cardno"), run.pay("1234567890", N17));
		assertEquals(ResourceLookup.getString("pay_card_input_error", "卡号"), run.pay("1234567890123456a", N18));
		// Price 2000 is 20 yuan. The default denomination is too small, index 2 gives the other
		// mismatch toast, and index 1 matches; the next test shows it reads 20元.
		assertEquals(DENO_SMALL, run.pay(N17, N18));
		run.pick("card_deno", 2);
		assertEquals(DENO_OTHER, run.pay(N17, N18));
		assertTrue(run.orders().isEmpty());
		run.pick("card_deno", 1);
		// A null toast means the inputs passed and the page sent its order.
		assertNull(run.pay(N17, N18));
		JSONObject order = run.order("account 1027");
		assertEquals(N17, order.getString("cardNo"));
		assertEquals(2000, order.getInt("payAmount"));
		assertEquals(1001, run.paidResult());
	}

	/** After the card type changes, the denomination starts again at the new list's first entry. */
	@Test
	public void shenZhouFuCardTypeChangeResetsDenomination() throws Exception {
		run = new ChannelRun(2000, "");
		run.tapPayType("神州付");
		run.pick("card_deno", 1);
		run.pick("card_type", 1);
		assertEquals("联通卡", shown("card_type"));
		assertEquals("20元", shown("card_deno"));
		// For 联通卡 the limits move: a 14-digit number and an 18-digit password fail, while 15 and
		// 19 digits pass.
		assertEquals(NO_LENGTH, run.pay("12345678901234", "1234567890123456789"));
		assertEquals(PWD_LENGTH, run.pay("123456789012345", N18));
		assertNull(run.pay("123456789012345", "1234567890123456789"));
		assertEquals(2000, run.order("account 1027").getInt("payAmount"));
		assertEquals(1001, run.paidResult());
	}

	/** Fills the YeePay page, taps pay and, when the confirm dialog shows, taps its button (submit or cancel). */
	private View yeePayConfirm(String deno) {
		run.field("card_deno").setText(deno);
		run.pay("1234567890", "9876543210");
		View dialog = ChannelRun.dialogWith("submit");
		assertEquals("游戏点卡一", Screen.text(dialog, "type"));
		assertEquals(deno + " 元", Screen.text(dialog, "deno"));
		assertEquals("1234567890", Screen.text(dialog, "id"));
		assertEquals("9876543210", Screen.text(dialog, "pwd"));
		// Cleared so that the toast read after submit is the one the confirm step shows.
		ShadowToast.reset();
		Screen.tap(dialog, "submit");
		return dialog;
	}

	@Test
	public void yeePayGameCardChecksConfirmsThenPays() throws Exception {
		run = new ChannelRun(1000, "");
		run.tapPayType("游戏点卡");
		assertEquals(EMPTY_NO, run.pay("", ""));
		// Empty input gives two toasts. The latest one, which pay returns, is about the number,
		// and the denomination prompt was shown as well.
		assertTrue(ShadowToast.showedToast(ResourceLookup.getString("pay_pleast_input_deno")));
		run.field("card_deno").setText("10");
		assertEquals(EMPTY_PWD, run.pay("1234567890", ""));
		run.field("card_deno").setText("0");
		assertEquals(ResourceLookup.getString("pay_input_correct_deno"), run.pay("1234567890", "9876543210"));
		View dialog = yeePayConfirm("5");
		// This page checks the denomination only after submit in the confirm dialog. Against the
		// price of 10 yuan, 5 is too small and 20 gives the other mismatch.
		assertEquals(DENO_SMALL, ShadowToast.getTextOfLatestToast());
		Screen.tap(dialog, "cancel");
		dialog = yeePayConfirm("20");
		assertEquals(DENO_OTHER, ShadowToast.getTextOfLatestToast());
		Screen.tap(dialog, "cancel");
		assertTrue(run.orders().isEmpty());
		yeePayConfirm("10");
		JSONObject order = run.order("account 1025");
		assertEquals("GCARD1", order.getString("cardType"));
		// cardAmount is in yuan, so it is 10, while the run's price was 1000.
		assertEquals(10, order.getInt("cardAmount"));
		assertEquals("9876543210", order.getString("cardPwd"));
		assertEquals(1001, run.paidResult());
	}

	@Test
	public void gaoYangCardChecksThenPaysWithChosenType() throws Exception {
		run = new ChannelRun(1000, "");
		run.tapPayType("一卡通");
		assertEquals("游戏卡A", shown("card_type"));
		assertEquals(EMPTY_NO, run.pay("", ""));
		// On this page, 7 digits is too short and 8 digits passes for both number and password,
		// while a 22-digit password is too long.
		assertEquals(NO_LENGTH, run.pay("1234567", "12345678"));
		assertEquals(EMPTY_PWD, run.pay("12345678", ""));
		assertEquals(PWD_LENGTH, run.pay("12345678", "1234567890123456789012"));
		assertEquals(DENO_SMALL, run.pay("12345678", "87654321"));
		run.pick("card_deno", 2);
		assertEquals(DENO_OTHER, run.pay("12345678", "87654321"));
		assertTrue(run.orders().isEmpty());
		run.pick("card_deno", 1);
		run.pick("card_type", 1);
		assertNull(run.pay("12345678", "87654321"));
		JSONObject order = run.order("account 1027");
		assertEquals("游戏卡B", order.getString("cardType"));
		assertEquals("GYB", order.getString("cardCode"));
		assertEquals(1000, order.getInt("payAmount"));
		assertEquals(1001, run.paidResult());
	}

	/** With no usable card type stored, the GaoYang and YeePay pages open and their pay button sends nothing. */
	@Test
	public void cardPagesWithoutCardTypesOpenAndSendNothing() throws Exception {
		run = new ChannelRun(1000, "");
		// Written through the shared PayManager helper before the pay type is tapped, so the page
		// opens with no card types and sends no order.
		PayManager.getInstance().mHelper.saveValue("gaoyang_cardnum", "0");
		run.tapPayType("一卡通");
		assertNull(run.pay("12345678", "87654321"));
		// The first run is destroyed before a fresh run, with its own transaction, replaces it.
		run.close();
		run = new ChannelRun(1000, "");
		for (int i = 0; i < 3; i++) {
			PayManager.getInstance().mHelper.saveValue("dianka_" + i, "");
		}
		run.tapPayType("游戏点卡");
		run.field("card_deno").setText("10");
		assertNull(run.pay("1234567890", "9876543210"));
		assertTrue(run.orders().isEmpty());
	}
}
