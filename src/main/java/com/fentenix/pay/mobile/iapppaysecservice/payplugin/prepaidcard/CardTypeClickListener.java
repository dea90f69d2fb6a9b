/*
 * Opens a list dialog of card type names when the type row is tapped. The dialog's row index is
 * later used to read typeCodes and typeNameList, so all three collections must stay in the same
 * order.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.prepaidcard;

import android.app.AlertDialog;
import android.view.View;

import java.util.ArrayList;

final class CardTypeClickListener implements View.OnClickListener {

    /**
     * Item labels for the dialog, built in the same order as typeNameList.
     */
    final String[] typeNames;
    final ArrayList typeCodes;
    final ArrayList typeNameList;
    final PrepaidCardPlugin owner;

    CardTypeClickListener(PrepaidCardPlugin holder, String[] types, ArrayList codes, ArrayList names) {
        owner = holder;
        typeNames = types;
        typeCodes = codes;
        typeNameList = names;
    }

    @Override
    public final void onClick(View view) {
        (new AlertDialog.Builder(owner.container.activity)).setItems(typeNames, new CardTypeDialogListener(this)).show();
    }
}
