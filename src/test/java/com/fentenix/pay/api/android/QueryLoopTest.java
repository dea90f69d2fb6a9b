/*
 * Checks how the SDK's result polling ends after a card or SMS purchase made through PayFlow.
 * Before each test, setUp starts the servers and sets a poll limit of 1 and a 1 s period. A test
 * then marks the server transaction paid or failed, answers the SDK's dialogs, or drops a
 * rejection SMS into SmsInbox, and reads the result code the game receives. PayFlow.requests(17)
 * is not reset between purchases in one test, so its expected values keep growing.
 */
package com.fentenix.pay.api.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import com.fentenix.example.GameActivity;
import com.fentenix.example.Screen;
import com.fentenix.pay.mobile.iapppaysecservice.res2j.ResourceLookup;
import com.fentenix.pay.stubs.PayServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * After a channel reports "sent", PayManager.queryPayResult polls the server (query_max_times and
 * query_pertime_period from the init answer, here 1 and 1 s) until it is paid, failed, or the user stops waiting.
 */
@RunWith(RobolectricTestRunner.class)
public class QueryLoopTest {
	/**
	 * The prompt that shows once the allowed queries give no result; dlg_sure keeps polling and
	 * dlg_cancel ends the purchase with 1002.
	 */
	private static final String WAIT = "未查到支付结果，是否继续查询?";

	@Before
	public void setUp() throws Exception {
		PayFlow.servers();
		// A limit of 1 and a period of 1 s make the wait prompt come quickly; the second test
		// expects it after two counted requests.
		PayServer.putSetting("query_max_times", "1");
		PayServer.putSetting("query_pertime_period", "1");
	}

	@After
	public void tearDown() {
		PayFlow.close();
	}

	/** Buys 5 yuan and pays with a GaoYang card (the page's first card type and denomination). */
	private static GameActivity payByCard() {
		// Price 500 is 5 yuan, so prices are in hundredths of a yuan. No denomination is picked,
		// so the page's defaults stand.
		GameActivity game = PayFlow.buy(1, 500);
		View page = PayFlow.page(game);
		PayFlow.tapPayType(page, "一卡通");
		for (String row : new String[] { "card_num", "card_pwd" }) {
			((EditText) page.findViewById(ResourceLookup.getId(row)).findViewById(ResourceLookup.getId("et")))
					.setText("1234567890");
		}
		Screen.tap(page, "pay_pay_btn");
		return game;
	}

	@Test
	public void paidGives1001AndFailedShowsTheServersMessageAnd1002() throws Exception {
		GameActivity game = payByCard();
		PayServer.Transaction t = PayServer.getTransaction(PayServer.getLastTransId());
		// Marking the transaction paid is what ends the poll with 1001. The game's signValue must
		// decrypt to its order number joined to that code by &.
		PayServer.markPaid(t.transId);
		assertEquals(1001, PayFlow.result(game));
		assertEquals(t.exOrderNo + "&1001", PayServer.decryptSignValue(game.signValue));
		assertEquals(1, PayFlow.requests(17));
		assertEquals(1, t.orders.size());

		game = payByCard();
		PayServer.markFailed(PayServer.getLastTransId(), "卡内余额不足");
		assertEquals("卡内余额不足", PayFlow.dialogText());
		PayFlow.answer("dlg_sure");
		assertEquals(1002, PayFlow.result(game));
	}

	@Test
	public void whenTheCountRunsOutTheUserChoosesToWaitOrToStop() {
		GameActivity game = payByCard();
		// With no paid mark yet, the allowed queries run out and the prompt shows after two
		// counted requests.
		assertEquals(WAIT, PayFlow.dialogText());
		assertEquals(2, PayFlow.requests(17));
		PayFlow.answer("dlg_sure");
		PayServer.markPaid(PayServer.getLastTransId());
		assertEquals(1001, PayFlow.result(game));
		assertEquals(3, PayFlow.requests(17));

		game = payByCard();
		assertEquals(WAIT, PayFlow.dialogText());
		// Stopping ends this purchase with 1002. This purchase also made two counted requests,
		// which takes the running total from 3 to 5.
		PayFlow.answer("dlg_cancel");
		assertEquals(1002, PayFlow.result(game));
		assertEquals(5, PayFlow.requests(17));
	}

	@Test
	public void aRejectionSmsEndsTheSmsPaymentAndThePolling() throws Exception {
		PayServer.putSetting("query_max_times", "5");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class))
				.setSubscriberId("460010123456789");
		Robolectric.setupContentProvider(SmsInbox.class, "sms");
		SmsInbox.messages.clear();
		GameActivity game = PayFlow.buy(1, 100);
		PayFlow.tapPayType(PayFlow.page(game), "联通短信");
		Screen.tap(PayFlow.dialog(), "ld_sure");
		// The device's part: the SMS goes out, and a moment later the carrier's rejection arrives.
		shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent().send(game, Activity.RESULT_OK, null);
		// Runs the main looper's delayed work for 600 ms, past the 500 ms status check that
		// follows the sent intent.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		Screen.waitFor(() -> PayFlow.requests(17) > 0);
		SmsInbox.messages.add(new String[] { "10690001", "您的短信扣费失败", "" + System.currentTimeMillis() });

		assertEquals("超过短信支付次数上限,请选择其它支付方式.", PayFlow.dialogText());
		int polled = PayFlow.requests(17);
		// At a 1 s period, 2.5 s allows at least two more polls, so an unchanged count shows the
		// loop has stopped.
		Thread.sleep(2500);
		Screen.waitFor(() -> true);
		assertEquals(polled, PayFlow.requests(17));
		PayFlow.answer("dlg_sure");
		assertEquals(1002, PayFlow.result(game));
	}

	/** The device's SMS inbox (content://sms/inbox): address, body and date of the messages received. */
	public static class SmsInbox extends ContentProvider {
		static final List<String[]> messages = new ArrayList<String[]>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(new String[] { "body" });
			for (String[] m : messages) {
				long date = Long.parseLong(m[2]);
				// args holds the address and then the earliest and latest date, and both bounds
				// are inclusive. For example, a message dated 1500 matches args {address, 1000,
				// 2000}. With fewer than three args, or a date that is not a number, indexing or
				// parsing throws.
				if (m[0].equals(args[0]) && date >= Long.parseLong(args[1]) && date <= Long.parseLong(args[2])) {
					cursor.addRow(new Object[] { m[1] });
				}
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
