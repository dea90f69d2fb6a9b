/*
 * Handles the answer to the pay init request. A null or failed answer cancels the callback when it
 * is Cancelable, records event 102 and finishes the activity. A success with an update url either
 * goes to the initializer's update step or shows a non-cancelable dialog whose button returns the
 * result. A success without one wipes the stored pay data, fills the store with a new seed, keys
 * and server config, saves the result on the initializer and continues its init.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fentenix.pay.mobile.iapppaysecservice.callback.ResponseCallback;
import com.fentenix.pay.mobile.iapppaysecservice.res2j.ResourceLookup;
import com.fentenix.pay.mobile.iapppaysecservice.ui.SingleButtonDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LogUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PayStore;
import com.fentenix.pay.mobile.protocol.response.PayInitResult;
import com.fentenix.pay.mobile.protocol.response.PayResult;
import com.fentenix.pay.stats.EventReporter;

final class InitResultListener implements ResponseCallback {
    final PayInitializer.Callback callback;
    final PayInitializer dispatcher;
    final DesProxy.KeySource keySource;
    final boolean resumeAfterInit;

    InitResultListener(PayInitializer initializer, PayInitializer.Callback callback, DesProxy.KeySource keySource) {
        super();
        dispatcher = initializer;
        this.callback = callback;
        this.keySource = keySource;
        // Always true for this constructor, so a successful init without an update passes true to
        // continueInit.
        resumeAfterInit = true;
    }

    /**
     * Handles the result of the init request: on failure the pay activity is closed,
     * otherwise either an update is offered or the local pay data is reset.
     *
     * @param result {@link PayResult}
     */
    @Override
    public final void onResult(final PayResult result) {
        // Any nonzero return code counts as failure, the same as a missing result.
        if ((result == null) || (result.getRetCode() != 0)) {
            // Plain callbacks that do not implement Cancelable are not told before the activity
            // finishes.
            if (callback != null && callback instanceof PayInitializer.Cancelable){
                PayInitializer.Cancelable cancelable = (PayInitializer.Cancelable) callback;
                cancelable.cancel();
            }
            EventReporter eventReporter = EventReporter.getInstance(dispatcher.activity);
            eventReporter.saveEvent(102);
            dispatcher.activity.finish();
        } else {
            LogUtils.log("StartTask", "init()", "init SUCCESS");
            PayInitResult payInitResult = ((PayInitResult) result);
            String downloadUrl = payInitResult.updateUrl;
            // TextUtils.isEmpty treats a null and an empty updateUrl alike, so both mean no
            // update.
            if (!TextUtils.isEmpty(downloadUrl)) {
                // importantUpdate comes from the initializer, not from this result, so the same
                // url can lead down either branch.
                if (dispatcher.importantUpdate) {
                    ResourceLookup.getInstance(dispatcher.activity);
                    ResourceLookup.getString("pay_important_update", new Object[0]);
                    PayInitializer.startUpdatePay(dispatcher, downloadUrl, true, callback, null, true);
                } else {
                    SingleButtonDialog singleButtonDialog = new SingleButtonDialog(dispatcher.activity);
                    ResourceLookup.getInstance(dispatcher.activity);
                    singleButtonDialog.setMessage(ResourceLookup.getString("pay_is_overdue", new Object[0])).disableCancel().setOnSureClickListener(new ResultCallbackTask(this, result)).show();
                }
            } else {
                Context context = dispatcher.context;
                final PayStore sPayStore = PayStore.getInstance();
                // The store is cleared and then re-initialized with the context before the seed,
                // keys and config below are written into it.
                sPayStore.clear();
                sPayStore.init(context);
                SharedPreferences.Editor editor;
                // Each of the three preference files is emptied with commit, which writes
                // synchronously, so the wipe is stored before the new values are set.
                editor = context.getSharedPreferences("pay_default", Context.MODE_PRIVATE).edit();
                editor.clear();
                editor.commit();
                editor = context.getSharedPreferences("pay_tmpkeyfile", Context.MODE_PRIVATE).edit();
                editor.clear();
                editor.commit();
                editor = context.getSharedPreferences("HelpInfo", Context.MODE_PRIVATE).edit();
                editor.clear();
                editor.commit();
                // A new seed and the key pair from keySource are stored alongside the two config
                // values from the init answer.
                int seed = DesProxy.generateSeed();
                sPayStore.setSeed(seed);
                sPayStore.setKeyA(keySource.getKeyA());
                sPayStore.setKeyB(keySource.getKeyB());
                sPayStore.setConfigA(payInitResult.configA);
                sPayStore.setConfigB(payInitResult.configB);
                sPayStore.setContext(dispatcher.context);
                // The result is saved on the initializer before continueInit so that the next step
                // can read it.
                dispatcher.initResult = payInitResult;
                dispatcher.continueInit(callback, resumeAfterInit);
            }
        }
    }
}
