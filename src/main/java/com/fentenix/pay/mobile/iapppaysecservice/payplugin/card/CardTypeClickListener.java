package com.fentenix.pay.mobile.iapppaysecservice.payplugin.card;

import android.view.View;

import java.util.ArrayList;

final class CardTypeClickListener
    implements android.view.View.OnClickListener
{

    final CardPayPlugin owner;
    final String cardTypeItems[];
    final ArrayList cardTypeList;

    CardTypeClickListener(CardPayPlugin cardpayplugin, String as[], ArrayList arraylist)
    {
        owner = cardpayplugin;
        cardTypeItems = as;
        cardTypeList = arraylist;
    }

    @Override
    public final void onClick(View view)
    {
        (new android.app.AlertDialog.Builder(owner.container.activity)).setItems(cardTypeItems, new CardTypeSelectListener(this)).show();
    }
}
