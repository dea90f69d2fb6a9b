/*
 * Dialog button handler that the initializer builds to start background work on the stored url
 * once the user confirms.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import com.fentenix.pay.mobile.iapppaysecservice.task.AsyncPayTask;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DismissClickListener;

/**
 * Confirm handler that starts an AsyncPayTask for the dispatcher's activity with the given update url.
 */
final class ExecuteTask
        extends DismissClickListener {
    final PayInitializer.Callback callback;
    final PayInitializer dispatcher;
    final String url;

    ExecuteTask(PayInitializer initializer, String url, PayInitializer.Callback callback) {
        super();
        dispatcher = initializer;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public final void onButtonClick() {
        // A fresh task is built on every click, and the callback is attached before execute so the
        // task already has it when its work runs.
        AsyncPayTask asyncTask = new AsyncPayTask(dispatcher.activity, url);
        asyncTask.setCallback(callback);
        asyncTask.execute(new Void[0]);
    }
}
