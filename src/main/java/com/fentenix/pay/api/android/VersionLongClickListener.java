/*
 * Long-click handler that shows a non-cancellable dialog with a fixed SDK version label, the host
 * app's trimmed version name and, when PayManager holds a non-empty acid, that value after another
 * underscore. Returning false leaves the long click unconsumed.
 */
package com.fentenix.pay.api.android;

import android.text.TextUtils;
import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.SingleButtonDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DimensionUtils;

final class VersionLongClickListener
        implements android.view.View.OnLongClickListener
{

    final PayManager manager;

    VersionLongClickListener(PayManager paymanager)
    {
        manager = paymanager;
    }
    @Override
    public boolean onLongClick(View view)
    {
        String version;
        SingleButtonDialog singlebuttondialog;
        // For example, version name " 2.0 " with acid "abc" gives "V3.1.0_2.0_abc", and with an
        // empty acid gives "V3.1.0_2.0".
        if (!TextUtils.isEmpty(manager.acid))
            version = (new StringBuilder()).append("V3.1.0_").append(DimensionUtils.getAppVersionName(manager.mActivity).trim()).append("_").append(manager.acid).toString();
        else
            version = (new StringBuilder()).append("V3.1.0_").append(DimensionUtils.getAppVersionName(manager.mActivity).trim()).toString();
        singlebuttondialog = new SingleButtonDialog(manager.mActivity);
        singlebuttondialog.setMessage(version);
        singlebuttondialog.disableCancel();
        singlebuttondialog.setOnSureClickListener(new NoopCallback(this)).show();
        return false;
    }
}
