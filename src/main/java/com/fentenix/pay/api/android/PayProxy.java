/*
 * Entry point that a host app drives. init validates the wares id via PayConnect, startpay parses
 * an "a=b&c=d" parameter string and hands the resulting map to the PayManager singleton, and the
 * Activity lifecycle methods are forwarded to that same singleton. The proxy is itself the result
 * callback: onPayResult clears the in-progress flag and relays the outcome to the host's callback.
 * A static payStarted flag blocks a second payment until onPayResult or onDestroy resets it, and a
 * start that fails is reported to the host as code -1.
 */
package com.fentenix.pay.api.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.fentenix.mpay.ifmgr.IPayManager;
import com.fentenix.mpay.ifmgr.IPayResultCallback;
import com.fentenix.pay.mobile.iapppaysecservice.res2j.ResourceLookup;
import com.fentenix.pay.mobile.iapppaysecservice.ui.SingleButtonDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class PayProxy implements IPayManager,IPayResultCallback {
	public static final String KEY_PAY_URL = "pay_url";
	public Activity mActivity;
	public Context mContext;
	public IPayResultCallback mIPayResultCallback;
	/**
	 * Static, so it is shared by every PayProxy; set when a payment is handed to PayManager and
	 * cleared by onPayResult or onDestroy.
	 */
	private static boolean payStarted = false;
	private Map payParams;
	private String rawPayParams;
	public void init(Activity mActivity, String appid){
		this.mActivity = mActivity;
		this.mContext = mActivity.getApplicationContext();
		PayConnect.getInstance(mActivity).init(appid);
	}
	public void onActivityResult(int requestCode, int resultCode, Intent intent){
		PayManager.getInstance().onActivityResult(requestCode, resultCode);
	}
	public void onConfigurationChanged(Configuration configuration){
		PayManager.getInstance().onConfigurationChanged(configuration);
	}
	
	/**
	 * Returns false when init did not succeed (an error dialog is shown instead) or when a payment
	 * is already in progress; startpay then reports -1.
	 */
	public boolean onCreate()
	{
		boolean flag = true;
		if(PayConnect.CALL_FLAG != 2){
			ResourceLookup.getInstance(mActivity);
			String message = ResourceLookup.getString("pay_init_error", new Object[0]);
			// Flag 1 means init saw an empty wares id, so the wares-id message replaces the
			// generic init error; flag 0 (init never ran) keeps the generic one.
			if(PayConnect.CALL_FLAG == 1){
				ResourceLookup.getInstance(mContext);
				message = ResourceLookup.getString("pay_warsid_error", new Object[0]);
			}
			SingleButtonDialog singlebuttondialog = new SingleButtonDialog(mActivity);
			singlebuttondialog.setMessage(message);
			singlebuttondialog.disableCancel();
			singlebuttondialog.setOnSureClickListener(new NoOpPayListener(this));
			singlebuttondialog.show();
			flag = false;
		} else {
			LogUtils.log("PayProxyActivity", "onCreate()","");
			String serviceUrl = "Service URL = http://collector.example:6898/";
			LogUtils.log("PayProxyActivity", "onCreate()", serviceUrl);
			if(!payStarted)
			{
				payStarted = true;
				Map map = new HashMap();
				// A null or blank string leaves the map empty, but the payment is still started
				// with it.
				if(rawPayParams != null && !"".equals(rawPayParams.trim()))
				{
					String pairs[] = rawPayParams.split("&");
					int count = pairs.length;
					int index = 0;
					// Walks each "&"-separated pair; split with limit 2 keeps any further "=" in
					// the value, e.g. "sign=ab=c" gives key "sign" and value "ab=c", while a pair
					// with no "=" is dropped.
					do
					{
						if(index >= count)
							break;
						String pair = pairs[index];
						if(pair != "" && pair != null)
						{
							String keyValue[] = pair.split("=", 2);
							if(keyValue.length == 2)
								map.put(keyValue[0], keyValue[1]);
						}
						index++;
					} while(true);
				}
				payParams = map;
				PayManager.getInstance().startpay(mActivity, payParams, this);
			} else {
				LogUtils.log("PayProxyActivity", "onCreate()", "Frequent operation");
				flag = false;
			}
		}
		return flag;
	}
	public Dialog onCreateDialog(int id){
		return PayManager.getInstance().onCreateDialog(id);
	}
	public void onDestroy(){
		payStarted = false;
		PayManager.getInstance().onDestroy();
	}
	public boolean onKeyDown(int keyCode, KeyEvent event){
		return PayManager.getInstance().onKeyDown(keyCode, event);
	}
	public void onPause(){
		PayManager.getInstance().onPause();
	}
	/**
	 * Result code 1001 forwards the sign value and result info; any other code forwards empty
	 * strings in their place.
	 */
	@Override
	public void onPayResult(int resultCode, String signValue, String resultInfo){
		LogUtils.log("PayProxyActivity", "onActivityResult()", "");
		// Cleared before relaying, so the host may start another payment from inside its callback.
		payStarted = false;
		if(resultCode == 1001)
		{
		LogUtils.log("PayProxyActivity", "onActivityResult()", (new StringBuilder()).append("signValue = ").append(signValue).toString());
		LogUtils.log("PayProxyActivity", "onActivityResult()", (new StringBuilder()).append("resultInfo = ").append(resultInfo).toString());
		LogUtils.log("PayProxyActivity", "onActivityResult()", (new StringBuilder()).append("Result = ").append(1001).toString());
		mIPayResultCallback.onPayResult(resultCode, signValue, resultInfo);
		} else {
			LogUtils.log("PayProxyActivity", "onActivityResult()", (new StringBuilder()).append("Result = ").append(resultCode).toString());
			mIPayResultCallback.onPayResult(resultCode, "", "");	
		}
	}
	public void onRestart(){
		PayManager.getInstance().onRestart();
	}
	public void onResume(){
		PayManager.getInstance().onResume();
	}
	public void onSaveInstanceState(Bundle bundle){
		PayManager.getInstance().onSaveInstanceState(bundle);
	}
	public void onStart(){
		PayManager.getInstance().onStart();
	}
	public void onStop(){
		PayManager.getInstance().onStop();
	}
	/**
	 * Stores the activity, callback and raw parameters that onCreate reads; the callback must be
	 * non-null because a failed start calls it directly with -1.
	 */
	public void startpay(Activity activity, String payParams,IPayResultCallback iPayResultCallBack){
		this.mActivity = activity;
		this.mIPayResultCallback = iPayResultCallBack;
		this.rawPayParams = payParams;
		if(!onCreate())
			this.mIPayResultCallback.onPayResult(-1, "", "");
	}
}
