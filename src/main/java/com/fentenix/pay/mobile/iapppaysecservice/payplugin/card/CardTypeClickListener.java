/*
 * Each tap on the card type row opens a new list dialog of the card type labels and hands the
 * picked position to a new CardTypeSelectListener. The array feeds the dialog, and the list is
 * read back for the label to display.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.card;

import android.view.View;

import java.util.ArrayList;

final class CardTypeClickListener
    implements android.view.View.OnClickListener
{

    final CardPayPlugin owner;
    final String cardTypeItems[];
    final ArrayList cardTypeList;

    CardTypeClickListener(CardPayPlugin plugin, String items[], ArrayList labels)
    {
        owner = plugin;
        cardTypeItems = items;
        cardTypeList = labels;
    }

    @Override
    public final void onClick(View view)
    {
        (new android.app.AlertDialog.Builder(owner.container.activity)).setItems(cardTypeItems, new CardTypeSelectListener(this)).show();
    }
}
