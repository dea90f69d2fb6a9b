/*
 * Opens the demo activity with and without the payment app's package installed, then taps its
 * first list item. It checks either the install prompt or the alert that follows. tapFirst builds
 * item 0's view from the adapter and passes it to performItemClick.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fentenix.example.Screen;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.AlixDemo;
import com.fentenix.pay.mobile.iapppaysecservice.res2j.ResourceLookup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** AlixDemo lists its demo goods; a tap needs the Alipay service and then stops at the missing partner/seller. */
@RunWith(RobolectricTestRunner.class)
public class AlixDemoTest {
	private static ListView tapFirst(AlixDemo demo) {
		// The list is the first child of the content frame.
		ListView list = (ListView) ((ViewGroup) demo.findViewById(android.R.id.content)).getChildAt(0);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		return list;
	}

	@Test
	public void tapWithoutPartnerOrSellerShowsAlert() {
		// Installing the package in the shadow package manager lets the demo get past its install
		// check.
		ChannelRun.installApp("com.alipay.android.app");
		AlixDemo demo = Robolectric.buildActivity(AlixDemo.class).setup().get();
		ListView list = tapFirst(demo);
		assertEquals(20, list.getAdapter().getCount());
		String first = ((TextView) list.getAdapter().getView(0, null, list)).getText().toString();
		assertTrue(first, first.startsWith("123456\n"));
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertTrue(shadowOf(alert).getMessage().toString().startsWith("缺少partner或者seller"));
	}

	@Test
	public void tapWithoutAlipayServiceAsksToInstallIt() {
		AlixDemo demo = Robolectric.buildActivity(AlixDemo.class).setup().get();
		// Without the package, the prompt already shows when the activity starts, before any tap.
		assertEquals(ResourceLookup.getString("pay_confirm_install"), ChannelRun.dialogText());
		Screen.tap(ChannelRun.dialogWith("dlg_cancel"), "dlg_cancel");
		tapFirst(demo);
		// Still no alert: the tap shows the install prompt again instead.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(ResourceLookup.getString("pay_confirm_install"), ChannelRun.dialogText());
	}
}
