package com.fentenix.pay.mobile.iapppaysecservice;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Process-wide SDK state. init puts the SDK's pictures into <filesDir>/fentenix/SDK, the folder
 * ui.SdkFileLoader reads them from.
 */
public final class PaySdk {
	/** Class-path folder that ships the pictures. */
	private static final String RESOURCE_DIR = "/fentenix/SDK/";
	private static final String[] IMAGES = {"pay_logo", "pay_title_bg", "pay_arrow_up", "pay_arrow_down",
			"pay_spr", "pay_spr_on", "pay_warnicon", "pay_type_1", "pay_type_2", "pay_type_4", "pay_type_5",
			"pay_type_8", "pay_type_9", "pay_type_11", "pay_type_12"};

	private static PaySdk instance;

	private Context context;
	private String acid = "";

	private PaySdk() {
	}

	public static synchronized PaySdk getInstance() {
		if (instance == null) {
			instance = new PaySdk();
		}
		return instance;
	}

	/**
	 * Keeps the application context and copies every picture that is not yet in
	 * <filesDir>/fentenix/SDK from the class path; files already there are left as they are.
	 */
	public final void init(Activity activity) {
		context = activity.getApplicationContext();
		File dir = new File(activity.getFilesDir(), "fentenix" + File.separator + "SDK");
		dir.mkdirs();
		byte[] buffer = new byte[4096];
		for (String name : IMAGES) {
			File file = new File(dir, name + ".png");
			if (file.exists()) {
				continue;
			}
			try (InputStream in = PaySdk.class.getResourceAsStream(RESOURCE_DIR + name + ".png")) {
				if (in == null) {
					continue;
				}
				try (OutputStream out = new FileOutputStream(file)) {
					int count;
					while ((count = in.read(buffer)) > 0) {
						out.write(buffer, 0, count);
					}
				}
			} catch (Exception e) {
				// A half-written file would be taken as present next time.
				file.delete();
			}
		}
	}

	public final void setAcid(String acid) {
		this.acid = acid;
	}

	public final Context getContext() {
		return context;
	}
}
