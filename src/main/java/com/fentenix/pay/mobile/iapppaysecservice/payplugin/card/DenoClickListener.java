/*
 * Each tap on the denomination row opens a new list dialog of the denomination labels and passes
 * the picked position to a new DenoSelectListener, which reads the label back from the list.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.card;

import android.view.View;

import java.util.ArrayList;

final class DenoClickListener
    implements android.view.View.OnClickListener
{

    final CardPayPlugin owner;
    final String denoItems[];
    final ArrayList denoList;

    DenoClickListener(CardPayPlugin plugin, String items[], ArrayList labels)
    {
        owner = plugin;
        denoItems = items;
        denoList = labels;
    }

    @Override
    public final void onClick(View view)
    {
        (new android.app.AlertDialog.Builder(owner.container.activity)).setItems(denoItems, new DenoSelectListener(this)).show();
    }
}
