package com.fentenix.pay.mobile.iapppaysecservice.payplugin.card;

import android.view.View;

import java.util.ArrayList;

final class DenoClickListener
    implements android.view.View.OnClickListener
{

    final CardPayPlugin owner;
    final String denoItems[];
    final ArrayList denoList;

    DenoClickListener(CardPayPlugin cardpayplugin, String as[], ArrayList arraylist)
    {
        owner = cardpayplugin;
        denoItems = as;
        denoList = arraylist;
    }

    @Override
    public final void onClick(View view)
    {
        (new android.app.AlertDialog.Builder(owner.container.activity)).setItems(denoItems, new DenoSelectListener(this)).show();
    }
}
