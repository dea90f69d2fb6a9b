package com.fentenix.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2j.ResourceLookup;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

/** Plays the user's part under Robolectric: lets the SDK's work run, reads the screen and taps it. */
public final class Screen {
	private Screen() {
	}

	/** Runs the main looper (and so the SDK's answers from its background requests) until the condition holds. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the SDK");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The dialog on top, once one is showing. */
	public static Dialog dialog() {
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	/** The text of the view with the given Id_List name under root, or null. */
	public static String text(View root, String id) {
		View view = root.findViewById(ResourceLookup.getId(id));
		return view instanceof TextView ? ((TextView) view).getText().toString() : null;
	}

	/** Taps the view with the given Id_List name under root. */
	public static void tap(View root, String id) {
		root.findViewById(ResourceLookup.getId(id)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
