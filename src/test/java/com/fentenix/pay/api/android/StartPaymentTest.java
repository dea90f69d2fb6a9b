/*
 * Starts purchases through PayFlow and PayProxy.startpay, then checks the server log and the
 * result code. The cases are a normal start, a second start, missing parameters, no network, and
 * refused or badly signed server answers. Each test starts the servers in setUp and closes PayFlow
 * in tearDown.
 */
package com.fentenix.pay.api.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.fentenix.example.GameActivity;
import com.fentenix.pay.stubs.PayServer;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** PayProxy.startpay checks the parameters and the network, runs the start-up task and remote pricing. */
@RunWith(RobolectricTestRunner.class)
public class StartPaymentTest {
	@Before
	public void setUp() throws Exception {
		PayFlow.servers();
	}

	@After
	public void tearDown() {
		PayFlow.close();
	}

	@Test
	public void startRunsInitKeyExchangeAndPricingAndRefusesASecondStart() {
		GameActivity game = PayFlow.buy(1, 100);
		// A second buy while the first is still open is refused at once with -1. resultCode is
		// then cleared so that later checks wait for the first purchase's code.
		game.buy(1, 100, "order-twice");
		assertEquals(Integer.valueOf(-1), game.resultCode);
		game.resultCode = null;

		PayFlow.page(game);
		// The log must hold exactly these three requests, in this order, each answered with
		// retCode 0.
		assertEquals(Arrays.asList("/passport 32769 retCode=0 ", "/passport 33537 retCode=0 ", "/charge 32787 retCode=0 "),
				PayServer.getLog());
		PayServer.Transaction t = PayServer.getTransaction(PayServer.getLastTransId());
		assertEquals(GameActivity.APP_ID + "/1/100", t.appId + "/" + t.waresId + "/" + t.amount);
		SharedPreferences store = game.getSharedPreferences("pay_default", 0);
		assertEquals("3.1.0", store.getString("client_version", ""));
		assertEquals(PayServer.getSettings().get("huajian_unicom_pay"), store.getString("huajian_unicom_pay", ""));

		// Backing out of the pay page asks for confirmation, and confirming gives 1003 rather than
		// 1002.
		assertEquals("确定放弃本次支付?", PayFlow.back(game));
		PayFlow.answer("dlg_sure");
		assertEquals(1003, PayFlow.result(game));
	}

	@Test
	public void missingParametersAnswer1002WithoutTheServer() {
		GameActivity game = PayFlow.game();
		// The first set lacks exorderno and the second lacks waresid. Each fails with 1002 and a
		// toast, and the server log stays empty.
		for (String params : new String[] { "appid=10001&waresid=1&quantity=1&price=100&signvalue=s",
				"appid=10001&quantity=1&exorderno=o&price=100&signvalue=s" }) {
			game.resultCode = null;
			ShadowToast.reset();
			new PayProxy().startpay(game, params, game);
			assertEquals(params, 1002, PayFlow.result(game));
			assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		}
		assertTrue(PayServer.getLog().isEmpty());
	}

	@Test
	public void noNetworkShowsTheNoticeAndAnswers1002() {
		PayFlow.network(false);
		GameActivity game = PayFlow.buy(1, 100);
		assertEquals("网络没有连接，请稍后再试！", PayFlow.dialogText());
		// The notice shows before any result; 1002 arrives only after dlg_sure.
		assertNull(game.resultCode);
		PayFlow.answer("dlg_sure");
		assertEquals(1002, PayFlow.result(game));
		PayFlow.network(true);
		assertTrue(PayServer.getLog().isEmpty());
	}

	@Test
	public void refusedInitAndBadlySignedPricingAnswer1002() {
		PayServer.spoilNext(1, "服务维护中");
		GameActivity game = PayFlow.buy(1, 100);
		assertEquals("服务维护中", PayFlow.dialogText());
		PayFlow.answer("dlg_sure");
		assertEquals(1002, PayFlow.result(game));
		assertEquals(1, PayServer.getLog().size());

		PayServer.spoilNext(19, null);
		game = PayFlow.buy(1, 100);
		assertEquals("应答包签名异常，请稍后重试...", PayFlow.dialogText());
		PayFlow.answer("dlg_sure");
		assertEquals(1002, PayFlow.result(game));
		// Index 0 holds the refused start's single request. The second start adds two passport
		// requests and then its charge request at index 3, the one the badly signed answer came
		// back to.
		assertEquals("/charge 32787 retCode=0 ", PayServer.getLog().get(3));
	}
}
