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
        String s;
        SingleButtonDialog singlebuttondialog;
        if (!TextUtils.isEmpty(manager.acid))
            s = (new StringBuilder()).append("V3.1.0_").append(DimensionUtils.getAppVersionName(manager.mActivity).trim()).append("_").append(manager.acid).toString();
        else
            s = (new StringBuilder()).append("V3.1.0_").append(DimensionUtils.getAppVersionName(manager.mActivity).trim()).toString();
        singlebuttondialog = new SingleButtonDialog(manager.mActivity);
        singlebuttondialog.setMessage(s);
        singlebuttondialog.disableCancel();
        singlebuttondialog.setOnSureClickListener(new NoopCallback(this)).show();
        return false;
    }
}
