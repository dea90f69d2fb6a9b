/*
 * Applies a card type picked in the dialog: position i indexes the owner's name and code lists and
 * the label list, which onViewReady filled in the same order, so all three stay matched.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.card;

import android.content.DialogInterface;
import android.widget.TextView;

import com.fentenix.pay.stats.EventReporter;

final class CardTypeSelectListener
    implements android.content.DialogInterface.OnClickListener
{

    final CardTypeClickListener parent;

    CardTypeSelectListener(CardTypeClickListener cardtypeclicklistener)
    {
        parent = cardtypeclicklistener;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        parent.owner.selectedCardType = (String)parent.owner.cardTypeNames.get(i);
        parent.owner.selectedCardCode = (String)parent.owner.cardTypeCodes.get(i);
        ((TextView)parent.owner.cardTypeSpinner.findViewById(android.R.id.text1)).setText((CharSequence)parent.cardTypeList.get(i));
        // Reports event 401 with the chosen label, as onViewReady does for the default type.
        EventReporter.getInstance(parent.owner.container.activity).saveEvent(401, (String)parent.cardTypeList.get(i));
    }
}
