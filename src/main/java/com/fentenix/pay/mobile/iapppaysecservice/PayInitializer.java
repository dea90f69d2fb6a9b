package com.fentenix.pay.mobile.iapppaysecservice;

import android.app.Activity;
import android.content.Context;

import com.fentenix.pay.api.android.PayManager;
import com.fentenix.pay.mobile.iapppaysecservice.callback.BasePayCallback;
import com.fentenix.pay.mobile.iapppaysecservice.callback.ResponseCallback;
import com.fentenix.pay.mobile.iapppaysecservice.res2j.ResourceLookup;
import com.fentenix.pay.mobile.iapppaysecservice.service.PayRequestDispatcher;
import com.fentenix.pay.mobile.iapppaysecservice.ui.SingleButtonDialog;
import com.fentenix.pay.mobile.iapppaysecservice.ui.TwoButtonDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PayStore;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PreferenceStore;
import com.fentenix.pay.mobile.protocol.request.PassportRequest;
import com.fentenix.pay.mobile.protocol.request.TmpKeyRequest;
import com.fentenix.pay.mobile.protocol.response.PayInitResult;
import com.fentenix.pay.mobile.protocol.response.PayResult;
import com.fentenix.pay.mobile.protocol.response.TmpKeyResult;

import java.security.SecureRandom;
import java.util.Iterator;

/**
 * Start-up task: the init request (session key and IV), the server settings, then the key
 * exchange that sets PayManager.RANDOM_KEY and TOKEN_ID. The callback gets retCode 0 when all
 * succeeded, otherwise the failing result.
 */
public final class PayInitializer {
    final Activity activity;
    final Context context;
    final PayManager manager;
    boolean importantUpdate;
    // Set by InitResultListener before continueInit.
    PayInitResult initResult;
    private DesProxy.KeySource keySource;
    private Callback callback;
    private volatile boolean canceled;

    public PayInitializer(Activity activity, PayManager manager) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.manager = manager;
    }

    /**
     * Sends the init request; its answer goes to InitResultListener.
     */
    public void start(Callback cb) {
        callback = cb;
        final String keyA = randomKey();
        final String keyB = randomKey();
        keySource = new DesProxy.KeySource() {
            public String getKeyA() {
                return keyA;
            }

            public String getKeyB() {
                return keyB;
            }
        };
        PayStore.getInstance().setKeyA(keyA);
        PayStore.getInstance().setKeyB(keyB);
        PassportRequest request = new PassportRequest();
        request.appId = manager.mAppID;
        request.clientVersion = "3.1.0";
        request.sessionKey = keyA;
        request.sessionIv = keyB;
        PayRequestDispatcher.getInstance().sendRequest(activity, manager, request,
                new Guard(new InitResultListener(this, cb, keySource)));
    }

    /**
     * Later answers are ignored and the callback's progress closed.
     */
    public void cancel() {
        canceled = true;
        if (callback != null) {
            callback.dismissProgress();
        }
    }

    /**
     * Saves the server settings into "pay_default", then exchanges a new random key.
     * The flag is always true from InitResultListener and changes nothing here.
     */
    void continueInit(final Callback cb, boolean resume) {
        if (canceled) {
            return;
        }
        PreferenceStore store = new PreferenceStore(context);
        if (initResult != null && initResult.settings != null) {
            Iterator<String> keys = initResult.settings.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                store.saveValue(key, initResult.settings.optString(key));
            }
        }
        String key = randomKey();
        manager.RANDOM_KEY = key;
        TmpKeyRequest request = new TmpKeyRequest();
        request.key = DesProxy.encrypt(key, initResult.configA, initResult.configB);
        PayRequestDispatcher.getInstance().sendRequest(activity, manager, request,
                new Guard(new ResponseCallback() {
                    public void onResult(PayResult result) {
                        if (result.getRetCode() == 0) {
                            manager.TOKEN_ID = ((TmpKeyResult) result).tokenId;
                        }
                        cb.onResult(result);
                    }
                }));
    }

    /**
     * Continues init with an init result whose update was declined.
     */
    static void continueResult(PayInitializer initializer, PayResult data, Callback cb) {
        if (data instanceof PayInitResult) {
            ((PayInitResult) data).updateUrl = "";
        }
        new InitResultListener(initializer, cb, initializer.keySource).onResult(data);
    }

    /**
     * Offers the update at url: confirm opens it; when not forced, cancel goes on through
     * ContinueResultTask.
     */
    static void startUpdatePay(PayInitializer initializer, String url, boolean force, Callback cb,
            PayResult data, boolean useDispatcher) {
        ResourceLookup.getInstance(initializer.activity);
        if (force) {
            new SingleButtonDialog(initializer.activity)
                    .setMessage(ResourceLookup.getString("pay_important_update", new Object[0]))
                    .disableCancel().setOnSureClickListener(new ExecuteTask(initializer, url, cb)).show();
        } else {
            new TwoButtonDialog(initializer.activity)
                    .setMessage(ResourceLookup.getString("pay_confirm_update", new Object[0]))
                    .disableCancel().setOnSureClickListener(new ExecuteTask(initializer, url, cb))
                    .setOnCancelClickListener(new ContinueResultTask(initializer, cb, data, useDispatcher))
                    .show();
        }
    }

    private static String randomKey() {
        SecureRandom random = new SecureRandom();
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            key.append(Integer.toHexString(random.nextInt(16)));
        }
        return key.toString();
    }

    /**
     * Drops answers that arrive after cancel().
     */
    private final class Guard implements ResponseCallback {
        private final ResponseCallback target;

        Guard(ResponseCallback target) {
            this.target = target;
        }

        public void onResult(PayResult result) {
            if (!canceled) {
                target.onResult(result);
            }
        }
    }

    /**
     * Start-up callback: shows its progress text until the result arrives.
     */
    public abstract static class Callback extends BasePayCallback {
        public Callback(Activity activity, String progressText) {
            super(activity, progressText);
        }
    }

    /**
     * A callback that is also told when init fails.
     */
    public interface Cancelable {
        void cancel();
    }
}
