/*
 * Declares the calls a host Activity makes on the pay SDK: init with an app id, startpay with a
 * parameter string and a result callback, and one hook each for activity results, dialogs, keys
 * and lifecycle events.
 */
package com.fentenix.mpay.ifmgr;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * 支付入口：游戏的 Activity 调用 init、startpay，并转发自己的生命周期
 */
public interface IPayManager {

	void init(Activity activity, String appid);

	void startpay(Activity activity, String payParams, IPayResultCallback callback);

	void onActivityResult(int requestCode, int resultCode, Intent intent);

	void onConfigurationChanged(Configuration configuration);

	Dialog onCreateDialog(int id);

	void onDestroy();

	boolean onKeyDown(int keyCode, KeyEvent event);

	void onPause();

	void onRestart();

	void onResume();

	void onSaveInstanceState(Bundle bundle);

	void onStart();

	void onStop();
}
