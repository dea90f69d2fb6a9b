package com.fentenix.pay.mobile.iapppaysecservice;

import com.fentenix.pay.mobile.iapppaysecservice.task.AsyncPayTask;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DismissClickListener;

/**
 * Confirm handler that starts an AsyncPayTask for the dispatcher's activity with the given text.
 */
final class ExecuteTask
        extends DismissClickListener {
    final PayInitializer.Callback callback;
    final PayInitializer dispatcher;
    final String text;

    ExecuteTask(PayInitializer paramPayInitializer, String paramString, PayInitializer.Callback paramCallback) {
        super();
        dispatcher = paramPayInitializer;
        text = paramString;
        callback = paramCallback;
    }

    @Override
    public final void onButtonClick() {
        // A new task is built on every confirm because an AsyncTask instance can run only once.
        AsyncPayTask asyncTask = new AsyncPayTask(dispatcher.activity, text);
        asyncTask.setCallback(callback);
        asyncTask.execute(new Void[0]);
    }
}
