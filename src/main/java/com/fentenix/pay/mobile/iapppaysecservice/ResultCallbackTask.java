/*
 * Button handler for the dialog InitResultListener shows when an update url arrives; it hands the
 * init result to the parent listener's callback, and does nothing when either is null.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DismissClickListener;
import com.fentenix.pay.mobile.protocol.response.PayResult;

final class ResultCallbackTask extends DismissClickListener {
    final InitResultListener parent;
    final PayResult result;

    ResultCallbackTask(InitResultListener parent, PayResult result) {
        super();
        this.parent = parent;
        this.result = result;
    }

    @Override
    public final void onButtonClick() {
        if (parent.callback != null && result != null) {
            parent.callback.onResult(result);
        }
    }
}
