/*
 * Robolectric tests of the pay page. They cover labels and price formatting, the expandable
 * product and contact rows, the version dialog on long press, and the leave question. They also
 * cover the fee list for wares with several fee points, which pay types the grid lists for a given
 * SIM and price, and a free item confirmed without a pay type. Servers are reset before each test,
 * and games left waiting are destroyed after it. Tests that do not pay leave through back and
 * confirm, expecting 1003.
 */
package com.fentenix.pay.api.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.fentenix.example.GameActivity;
import com.fentenix.example.Screen;
import com.fentenix.pay.mobile.iapppaysecservice.res2j.ResourceLookup;
import com.fentenix.pay.stubs.PayServer;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The pay page (MainPayPage in the window PayManager.showPayView builds). */
@RunWith(RobolectricTestRunner.class)
public class PayPageTest {
	@Before
	public void setUp() throws Exception {
		PayFlow.servers();
	}

	@After
	public void tearDown() {
		PayFlow.close();
	}

	/**
	 * findViewById returns null for a missing id, so an absent view throws NullPointerException
	 * here.
	 */
	private static int visibility(View page, String id) {
		return page.findViewById(ResourceLookup.getId(id)).getVisibility();
	}

	private static void leave(GameActivity game) {
		assertEquals("确定放弃本次支付?", PayFlow.back(game));
		PayFlow.answer("dlg_sure");
		assertEquals(1003, PayFlow.result(game));
	}

	@Test
	public void oneFeeShowsProductRowsTypesVersionAndAsksBeforeLeaving() {
		GameActivity game = PayFlow.buy(1, 100);
		View page = PayFlow.page(game);
		assertEquals("收银台", Screen.text(page, "main_title"));
		assertEquals("金币", Screen.text(page, "tv_pay_name"));
		// A price of 100 fen shows as "1.00" on the price label and "1.00元" on the fee label.
		assertEquals("1.00", Screen.text(page, "tv_price"));
		assertEquals("1.00元", Screen.text(page, "tv_fee"));
		assertEquals(Arrays.asList("支付宝", "财付通", "银联"), PayFlow.payTypes(page));

		// The product rows start hidden, and one tap on main_arrow shows all three.
		assertEquals(View.GONE, visibility(page, "main_content_ly"));
		Screen.tap(page, "main_arrow");
		for (String row : new String[] { "main_content_ly", "main_cp_ly", "main_cpphone_ly" }) {
			assertEquals(row, View.VISIBLE, visibility(page, row));
		}
		assertEquals("购买游戏金币|示例游戏工作室|010-00000000", Screen.text(page, "tv_content") + "|"
				+ Screen.text(page, "tv_cpname") + "|" + Screen.text(page, "tv_cpphone"));
		Screen.tap(page, "cp_arrow");
		// cp_arrow hides only the phone row.
		assertEquals(View.GONE, visibility(page, "main_cpphone_ly"));

		// A long press on the title bar opens a dialog whose text starts with the version prefix;
		// it is then dismissed.
		page.findViewById(ResourceLookup.getId("main_title_ly")).performLongClick();
		assertTrue(PayFlow.dialogText().startsWith("V3.1.0_"));
		PayFlow.answer("dlg_sure");

		assertEquals("确定放弃本次支付?", PayFlow.back(game));
		PayFlow.answer("dlg_cancel");
		// Cancelling the leave question keeps the page and sends the game no result.
		assertNull(game.resultCode);
		leave(game);
	}

	/** Wares 2 starts with a fee type the page does not list, so list index and fee index differ. */
	@Test
	public void severalFeePointsArePickedFromAListThatSetsPriceAndTypes() {
		GameActivity game = PayFlow.buy(2, 100);
		View page = PayFlow.page(game);
		View fee = page.findViewById(ResourceLookup.getId("sp_fee"));
		TextView feeName = fee.findViewById(android.R.id.text1);
		// The first listed fee sets the page price, 10.00, and the grid offers five types for it.
		assertEquals("永久解锁 10.00", feeName.getText() + " " + Screen.text(page, "tv_price"));
		assertEquals(Arrays.asList("支付宝", "神州付", "财付通", "一卡通", "银联"), PayFlow.payTypes(page));

		fee.performClick();
		// List item 2 is the 10-use fee at 2.00 with three types; item 1 is the monthly fee at
		// 5.00 with four.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals("按次(10次) 2.00", feeName.getText() + " " + Screen.text(page, "tv_price"));
		assertEquals(Arrays.asList("支付宝", "财付通", "银联"), PayFlow.payTypes(page));

		fee.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("包月 5.00", feeName.getText() + " " + Screen.text(page, "tv_price"));
		assertEquals(Arrays.asList("支付宝", "财付通", "一卡通", "银联"), PayFlow.payTypes(page));
		// The selected fee's id, F202, is what PayManager holds, so the list position is mapped
		// back to the fee point.
		assertEquals("F202", PayManager.getInstance().mFeeinfoSchema.feeId);
		leave(game);
	}

	/** A fee type the page does not list (10) comes first; the one fee listed is the one charged. */
	@Test
	public void anUnlistedFeeBeforeTheOnlyListedOneIsNotCharged() {
		GameActivity game = PayFlow.buy(3, 100);
		View page = PayFlow.page(game);
		// With one listed fee the page shows a plain label, tv_fee, rather than the sp_fee list.
		assertEquals("体力包 3.00", Screen.text(page, "tv_fee") + " " + Screen.text(page, "tv_price"));
		assertEquals("F301", PayManager.getInstance().mFeeinfoSchema.feeId);
		leave(game);
	}

	@Test
	public void typesNeedTheSimAndADenominationThatFitsThePrice() {
		// Granting phone-state access and setting a subscriber id lets the SDK read the SIM.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class))
				.setSubscriberId("460010123456789");
		GameActivity game = PayFlow.buy(1, 500);
		List<String> types = PayFlow.payTypes(PayFlow.page(game));
		// At 500 the SIM and card types appear and 神州付 does not; at 150 only the three basic types
		// remain.
		assertTrue(types.toString(), types.containsAll(Arrays.asList("联通短信", "游戏点卡", "一卡通")));
		assertFalse(types.contains("神州付"));
		leave(game);

		game = PayFlow.buy(1, 150);
		assertEquals(Arrays.asList("支付宝", "财付通", "银联"), PayFlow.payTypes(PayFlow.page(game)));
		leave(game);
	}

	@Test
	public void aFreeItemIsConfirmedWithoutPayment() {
		GameActivity game = PayFlow.buy(1, 0);
		View page = PayFlow.page(game);
		assertEquals("0", Screen.text(page, "tv_price").trim());
		// Price 0 shows as "0" with the type grid hidden, and the pay button alone confirms.
		assertEquals(View.GONE, visibility(page, "pay_type_grid"));
		Screen.tap(page, "pay_pay_btn");
		assertEquals(1001, PayFlow.result(game));
		// The first order line of the last transaction must begin with "account 1025 ".
		assertTrue(PayServer.getTransaction(PayServer.getLastTransId()).orders.get(0).startsWith("account 1025 "));
	}
}
