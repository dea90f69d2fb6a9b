/*
 * Dialog button handler that, when clicked, passes a stored pay result onward: either back through
 * the initializer's continueResult step or straight to the caller's callback, chosen by a flag
 * fixed at construction.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DismissClickListener;
import com.fentenix.pay.mobile.protocol.response.PayResult;

final class ContinueResultTask
        extends DismissClickListener {
    final PayInitializer.Callback callback;
    final PayInitializer dispatcher;
    final PayResult payResult;
    final boolean useDispatcher;

    ContinueResultTask(PayInitializer initializer, PayInitializer.Callback callback, PayResult payResult, boolean useDispatcher) {
        super();
        dispatcher = initializer;
        this.callback = callback;
        this.payResult = payResult;
        this.useDispatcher = useDispatcher;
    }

    @Override
    public final void onButtonClick() {
        // A null callback or a null result makes the click a no-op here.
        if ((callback != null) && (payResult != null)) {
            if (useDispatcher) {
                PayInitializer.continueResult(dispatcher, payResult, callback);
                return;
            }
            callback.onResult(payResult);
        }
    }
}
