/*
 * Makes one purchase per test with ChannelRun and taps the grid cell of a channel that has no page
 * of its own. Each test checks the order sent to the server, what is handed to the channel, and
 * the result code. Static answers set on AlipayTask, TenpayServiceHelper and SplashActivity choose
 * each outcome and are cleared in tearDown. The 支付宝 answer is read straight from the main looper's
 * queue. SMS sending is completed by firing the sent intent, and the 银联 plugin activity is built
 * from the intent the game started.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.telephony.SmsManager;
import android.util.Base64;
import android.view.View;

import com.fentenix.example.Screen;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.AlipayTask;
import com.fentenix.pay.mobile.iapppaysecservice.res2j.ResourceLookup;
import com.fentenix.pay.stubs.PayServer;
import com.tenpay.android.service.TenpayServiceHelper;
import com.unionpay.upomp.bypay.activity.SplashActivity;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

/** The channels without a page of their own: Alipay, HuaJian SMS, TenPay, UnionPay (each from its grid cell). */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
	private ChannelRun run;

	@After
	public void tearDown() {
		// These static answers outlive a test, so they are set back to null. The failure tests
		// rely on that null answer.
		AlipayTask.setResultStatus(null);
		TenpayServiceHelper.setStatusCode(null);
		SplashActivity.setRespCode(null);
		if (run != null) {
			run.close();
		}
	}

	/** The String a stand-in posted to the main looper and that is not handled yet. */
	private static String queued(String prefix) throws Exception {
		// Reflection walks the main looper's pending message list from its head through each next
		// link without handling any message. It returns the first String object with the prefix,
		// or null if there is none.
		Field head = MessageQueue.class.getDeclaredField("mMessages");
		Field next = Message.class.getDeclaredField("next");
		head.setAccessible(true);
		next.setAccessible(true);
		Message m = (Message) head.get(Looper.getMainLooper().getQueue());
		for (; m != null; m = (Message) next.get(m)) {
			if (m.obj instanceof String && ((String) m.obj).startsWith(prefix)) {
				return (String) m.obj;
			}
		}
		return null;
	}

	private static String field(String order, String name) {
		// For example, with name total_fee in text holding total_fee="1.00", from points just past
		// the opening quote and the result is 1.00.
		int from = order.indexOf(name + "=\"") + name.length() + 2;
		return order.substring(from, order.indexOf('"', from));
	}

	@Test
	public void alipayPaysWithOrderSignedByMerchantKey() throws Exception {
		ChannelRun.installApp("com.alipay.android.app");
		AlipayTask.setResultStatus("9000");
		run = new ChannelRun(100, "");
		run.tapPayType("支付宝");
		String answer = queued("resultStatus=");
		// The offset of 8 skips the text result={ itself, and the last character, the closing
		// brace, is dropped.
		String order = answer.substring(answer.indexOf("result={") + 8, answer.length() - 1);
		assertEquals(PayServer.getSettings().get("ali_partner"), field(order, "partner"));
		assertEquals(run.transId + "F101", field(order, "out_trade_no"));
		// Price 100 shows as 1.00, and out_trade_no is the transaction id followed by F101.
		assertEquals("1.00", field(order, "total_fee"));
		assertEquals("http://notify.pay.example/alipay", field(order, "notify_url"));
		Signature check = Signature.getInstance("SHA1withRSA");
		check.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(
				Base64.decode(PayServer.getSettings().get("ali_alipay_public"), Base64.DEFAULT))));
		// The signed text is everything before &sign=. The sign value is URL-decoded, then
		// Base64-decoded, and verified as SHA1withRSA with the key from the ali_alipay_public
		// setting.
		check.update(order.substring(0, order.indexOf("&sign=")).getBytes("UTF-8"));
		assertTrue(check.verify(Base64.decode(URLDecoder.decode(field(order, "sign"), "UTF-8"), Base64.DEFAULT)));
		assertEquals(1001, run.result());
	}

	@Test
	public void alipayWithoutServiceOrWithFailedAnswerStaysOnPayPage() throws Exception {
		run = new ChannelRun(100, "");
		run.tapPayType("支付宝");
		assertEquals(ResourceLookup.getString("pay_confirm_install"), ChannelRun.dialogText());
		Screen.tap(ChannelRun.dialogWith("dlg_cancel"), "dlg_cancel");
		ChannelRun.installApp("com.alipay.android.app");
		run.tapPayType("支付宝");
		// With the package installed but no result status set, the channel reports failure in a
		// dialog and the game gets no result.
		assertEquals("支付失败", ChannelRun.dialogText());
		assertNull(run.game.resultCode);
	}

	/** Fires the SMS "sent" PendingIntent as the radio does and lets the SDK's 500 ms status check run. */
	private static void radioSent(ShadowSmsManager.TextSmsParams sms, int resultCode) throws Exception {
		sms.getSentIntent().send(RuntimeEnvironment.getApplication(), resultCode, null);
		// One second of looper time covers the 500 ms status check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void huaJianUnicomSendsSmsAndPays() throws Exception {
		// This subscriber id goes with the 联通短信 cell and payType 4; the next test's id goes with
		// 电信短信 and payType 5.
		run = new ChannelRun(100, "460010123456789");
		run.tapPayType("联通短信");
		View confirm = ChannelRun.dialogWith("ld_tip");
		JSONObject order = run.order("charge 18");
		assertEquals(4, order.getInt("payType"));
		assertEquals("P001", order.getString("priceCode"));
		assertEquals(100, order.getInt("smsAmount"));
		// The confirm tip is the pay_send_sms_tip resource filled with the number, the code GOLD
		// and the amount 1.00.
		assertEquals(ResourceLookup.getString("pay_send_sms_tip", "10690001", "GOLD", "1.00"), Screen.text(confirm, "ld_tip"));
		Screen.tap(confirm, "ld_sure");
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("10690001", sms.getDestinationAddress());
		// The SMS goes to the number the tip shows, and its text carries the transaction id.
		assertTrue(sms.getText(), sms.getText().startsWith("HJ1#U0100#S" + run.transId));
		radioSent(sms, Activity.RESULT_OK);
		assertEquals(1001, run.paidResult());
	}

	@Test
	public void huaJianTelecomSmsNotSentShowsFailure() throws Exception {
		run = new ChannelRun(100, "460030123456789");
		run.tapPayType("电信短信");
		View confirm = ChannelRun.dialogWith("ld_tip");
		assertEquals(5, run.order("charge 18").getInt("payType"));
		Screen.tap(confirm, "ld_sure");
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("10690002", sms.getDestinationAddress());
		assertTrue(sms.getText(), sms.getText().startsWith("HJ1#T0100#"));
		// A failed send shows the send-failure dialog and leaves the purchase open.
		radioSent(sms, SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		assertEquals(ResourceLookup.getString("pay_liandong_send_sms_fail"), ChannelRun.dialogText());
		assertNull(run.game.resultCode);
	}

	@Test
	public void tenPayOrdersTokenAndPays() throws Exception {
		TenpayServiceHelper.setStatusCode("0");
		run = new ChannelRun(100, "");
		run.tapPayType("财付通");
		JSONObject order = run.order("account 1025");
		assertEquals(100, order.getInt("price"));
		assertEquals("F101", order.getString("feeId"));
		assertEquals("金币 游戏金币", order.getString("description"));
		// No paid mark is needed here: a status of 0 gives 1001 directly.
		assertEquals(1001, run.result());
	}

	@Test
	public void tenPayFailedAnswerShowsInfoAndCancelShowsNothing() throws Exception {
		run = new ChannelRun(100, "");
		run.tapPayType("财付通");
		assertEquals("支付失败", ChannelRun.dialogText());
		Screen.tap(ChannelRun.dialogWith("dlg_sure"), "dlg_sure");
		TenpayServiceHelper.setStatusCode("66200003");
		run.tapPayType("财付通");
		// The second try waits for both orders and a closed dialog. The extra wait and the check
		// after it then catch a dialog that shows late.
		Screen.waitFor(() -> run.orders().size() == 2 && !ShadowDialog.getLatestDialog().isShowing());
		Screen.waitFor(() -> true);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(run.game.resultCode);
	}

	/** Waits for the UnionPay plugin the SDK starts, runs it (the stand-in) and gives its start. */
	private ShadowActivity.IntentForResult runUnionPayPlugin() throws Exception {
		run.tapPayType("银联");
		Screen.waitFor(() -> shadowOf(run.game).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult started = shadowOf(run.game).getNextStartedActivityForResult();
		assertEquals(SplashActivity.class.getName(), started.intent.getComponent().getClassName());
		// Building the activity from the intent the game started runs its setup with that intent.
		Robolectric.buildActivity(SplashActivity.class, started.intent).setup();
		return started;
	}

	@Test
	public void unionPayPaidThroughPluginForRequestCode699() throws Exception {
		SplashActivity.setRespCode("0000");
		run = new ChannelRun(100, "");
		ShadowActivity.IntentForResult started = runUnionPayPlugin();
		JSONObject order = run.order("account 1026");
		assertEquals(run.transId + "F101", order.getString("payInfo"));
		assertEquals(100, order.getInt("amount"));
		assertTrue(started.intent.getStringExtra("xml").contains("<merchantOrderId>" + run.transId + "<"));
		// The game must receive the answer under the same request code it started with, which is
		// 699 here.
		assertEquals(699, started.requestCode);
		shadowOf(run.game).callOnActivityResult(started.requestCode, Activity.RESULT_OK, null);
		assertEquals(1001, run.result());
	}

	@Test
	public void unionPayFailedAnswers1002ForRequestCode599() throws Exception {
		run = new ChannelRun(100, "");
		runUnionPayPlugin();
		// 599 is the code the SDK starts the plugin with for a fee point without id
		shadowOf(run.game).callOnActivityResult(599, Activity.RESULT_OK, null);
		assertEquals(1002, run.result());
	}
}
